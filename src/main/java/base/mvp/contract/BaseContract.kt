package base.mvp.contract

/** A presenter: told when its screen goes away. */
interface BaseContract {
    fun onDestroy() {}

    /** The start-up hook of presenters built from Java; the base has nothing to set up. */
    object Util {
        @JvmStatic
        fun init(contract: BaseContract) {
        }
    }
}
