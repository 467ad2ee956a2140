package com.vk.voip

/** Shows the short authentication string as words both sides can read to each other. */
object SASMapper {
    private val WORDS = arrayOf("apple", "bear", "cloud", "drum", "eagle", "fern", "grape", "harbor",
        "island", "jazz", "kite", "lemon", "maple", "nest", "ocean", "piano")

    /** Each hex digit becomes one word: "0f" gives "apple piano". */
    fun map(sas: String): String =
        sas.mapNotNull { Character.digit(it, 16).takeIf { d -> d >= 0 }?.let { d -> WORDS[d] } }.joinToString(" ")
}
