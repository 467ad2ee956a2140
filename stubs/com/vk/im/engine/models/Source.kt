// Stand-in for the messaging engine's data source choice: ACTUAL asks the server.
package com.vk.im.engine.models

enum class Source { ACTUAL }
