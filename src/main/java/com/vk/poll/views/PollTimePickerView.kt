/*
 * Wraps a DateTimeChooser in a horizontal row holding a date button and a time button, so a poll
 * form can read and set a start moment in Unix seconds. Each of the three constructors does the
 * same setup: inflate the layout, look up both buttons, give them backgrounds, build the chooser
 * around them and preselect a moment. getUnixTime and setUnitTime convert between the chooser's
 * millisecond calendar and whole seconds, and resetTimeChooser hands off to the chooser.
 */
package com.vk.poll.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.drawable.VkUiDrawableHelper
import com.vk.core.network.TimeProvider
import com.dalsaza.lite.R
import com.dalsaza.lite.ui.DateTimeChooser

class PollTimePickerView : LinearLayout {

    private val timeChooser: DateTimeChooser
    private val startDateButton: TextView
    private val startTimeButton: TextView

    /**
     * The context must be an Activity, because the chooser is built with context as Activity; any
     * other context throws ClassCastException here.
     */
    constructor (context: Context) : super(context) {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.layout_poll_time_picker, this)
        // The lookups must follow inflate, because the buttons exist only once the layout is
        // attached to this view.
        startDateButton = findViewById(R.id.btn_start_date)
        startTimeButton = findViewById(R.id.btn_start_time)

        startDateButton.background = VkUiDrawableHelper.createBackground(context)
        startTimeButton.background = VkUiDrawableHelper.createBackground(context)

        timeChooser = DateTimeChooser(startDateButton, startTimeButton, context as Activity, true, 300000L, 2592000000L,
            context.getString(R.string.poll_start_date), context.getString(R.string.poll_start_time))
        // Milliseconds are divided by 1000 so the chooser gets seconds, the same unit setUnitTime
        // passes to setTime.
        val now = TimeProvider.currentTimeMillis() / 1000
        timeChooser.setTime(now.toInt() + 86400) // Выбираем текущую дату + 1 день
    }

    /**
     * Same setup as the one-argument constructor, so a change to one constructor must be copied to
     * the other two.
     */
    constructor (context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.layout_poll_time_picker, this)
        startDateButton = findViewById(R.id.btn_start_date)
        startTimeButton = findViewById(R.id.btn_start_time)

        startDateButton.background = VkUiDrawableHelper.createBackground(context)
        startTimeButton.background = VkUiDrawableHelper.createBackground(context)

        timeChooser = DateTimeChooser(startDateButton, startTimeButton, context as Activity, true, 300000L, 2592000000L,
            context.getString(R.string.poll_start_date), context.getString(R.string.poll_start_time))
        val now = TimeProvider.currentTimeMillis() / 1000
        timeChooser.setTime(now.toInt() + 86400) // Выбираем текущую дату + 1 день
    }

    /**
     * Same setup again, with defStyleAttr passed to LinearLayout.
     */
    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.layout_poll_time_picker, this)
        startDateButton = findViewById(R.id.btn_start_date)
        startTimeButton = findViewById(R.id.btn_start_time)

        startDateButton.background = VkUiDrawableHelper.createBackground(context)
        startTimeButton.background = VkUiDrawableHelper.createBackground(context)

        timeChooser = DateTimeChooser(startDateButton, startTimeButton, context as Activity, true, 300000L, 2592000000L,
            context.getString(R.string.poll_start_date), context.getString(R.string.poll_start_time))
        val now = TimeProvider.currentTimeMillis() / 1000
        timeChooser.setTime(now.toInt() + 86400) // Выбираем текущую дату + 1 день
    }

    /**
     * Сброс DateTimeChooser
     */
    fun resetTimeChooser() {
        timeChooser.reset()
    }

    /**
     * @return время опроса в секундах (unix time)
     */
    fun getUnixTime(): Long {
        val calendar = timeChooser.date
        val outMillis: Long = calendar.timeInMillis
        // Integer division drops the remainder, e.g. 1700000000999 ms gives 1700000000 s.
        return outMillis / 1000
    }

    /**
     * Устанавливает время в DateTimeChooser
     * @param unixTime время в секундах
     */
    fun setUnitTime(unixTime: Long) {
        // The Long is narrowed to Int because setTime takes Int seconds, so values outside the Int
        // range wrap.
        timeChooser.setTime(unixTime.toInt())
    }
}
