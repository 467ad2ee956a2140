package common.mvp.base;

/** Base of the MVP view contracts, typed to their presenter. */
public interface BaseContract1<P> {
}
