package core.ui.mvp

/** The view side of a screen, driven by its presenter [P]. */
interface BaseScreenView<P>
