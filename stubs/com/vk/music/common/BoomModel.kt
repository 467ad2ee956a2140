// Stand-in for the link to the separate music app (not installed here): no members are called.
package com.vk.music.common

class BoomModel
