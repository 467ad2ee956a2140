package common.mvp.base;

/** Base of the MVP presenter contracts. */
public interface BaseContract {
}
