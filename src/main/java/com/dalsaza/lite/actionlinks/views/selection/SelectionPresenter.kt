package com.dalsaza.lite.actionlinks.views.selection

/** Puts the actions of the add menu into its view and shows it. */
class SelectionPresenter : Selection.Presenter {
    private var view: Selection.SelectionViewContract? = null
    private var userId = 0

    fun setUserId(userId: Int) {
        this.userId = userId
    }

    override fun attachView(view: Selection.SelectionViewContract) {
        this.view = view
    }

    override fun setActions(actions: List<Selection.Action>) {
        view?.run {
            actions.forEach { addAction(it) }
            show()
        }
    }
}
