// Stand-in for the messaging engine's dialogs history: a page of dialogs and the users they name.
package com.vk.im.engine.models.dialogs

import com.vk.im.engine.models.ProfilesSimpleInfo

enum class DialogsFilter { MAIN }

class DialogsHistory(val list: List<Dialog>, val hasMore: Boolean)

class DialogsHistoryExt(val dialogs: DialogsHistory, val profiles: ProfilesSimpleInfo)
