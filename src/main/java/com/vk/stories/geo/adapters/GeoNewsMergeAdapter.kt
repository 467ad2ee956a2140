package com.vk.stories.geo.adapters

import me.grishka.appkit.utils.MergeRecyclerAdapter

/** The place news list: header rows, the stories block, then the entries. */
class GeoNewsMergeAdapter : MergeRecyclerAdapter()
