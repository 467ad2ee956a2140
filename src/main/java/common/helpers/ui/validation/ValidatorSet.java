package common.helpers.ui.validation;

import java.util.BitSet;

/** Numbered conditions; the set is valid while none of them is set false. */
public class ValidatorSet {
    private final BitSet failing = new BitSet();

    public void setValid(int index, boolean valid) {
        failing.set(index, !valid);
    }

    public boolean isValid() {
        return failing.isEmpty();
    }
}
