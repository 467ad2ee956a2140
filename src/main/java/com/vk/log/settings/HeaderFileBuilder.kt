package com.vk.log.settings

/** The lines written at the top of a log file: one "name value" pair a line. */
class HeaderFileBuilder {
    private val lines = StringBuilder()

    fun add(name: String, value: Any?) {
        lines.append(name).append(' ').append(value).append('\n')
    }

    fun build(): String = lines.toString()
}
