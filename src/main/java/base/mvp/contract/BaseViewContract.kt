package base.mvp.contract

/** A view holding its presenter. */
interface BaseViewContract<P> {
    fun getPresenter(): P?

    fun setPresenter(presenter: P?)
}
