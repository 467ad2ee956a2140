package core.ui.mvp

/** A screen presenter: the screen's lifecycle reaches it through these calls. */
interface BaseScreenContract {
    fun onCreate() {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroyView() {}
    fun onDestroy() {}
    fun onBackPressed(): Boolean = false
}
