/*
 * Holds an immutable pair of start and end color ints with value equality, so two instances
 * holding the same pair compare equal and hash alike.
 */
package com.vk.stories.clickable.models;

public final class StoryGradientColor {
    private final int startColor;
    private final int endColor;

    public StoryGradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public final int getEndColor() {
        return this.endColor;
    }

    public final int getStartColor() {
        return this.startColor;
    }

    @Override
    public boolean equals(Object o) {
        // Same reference short-circuits to true. Otherwise both colors must match on a
        // StoryGradientColor, and null or another type gives false.
        if (this != o) {
            if (o instanceof StoryGradientColor) {
                StoryGradientColor other = (StoryGradientColor) o;
                if (this.startColor == other.startColor && this.endColor == other.endColor) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, start 2 and end 3 give 2 * 31 + 3 = 65. The int arithmetic may overflow and
        // wrap, which is harmless for hashing.
        return (this.startColor * 31) + this.endColor;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("StoryGradientColor(startColor=");
        stringBuilder.append(this.startColor);
        stringBuilder.append(", endColor=");
        stringBuilder.append(this.endColor);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
