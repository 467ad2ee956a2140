package com.dalsaza.lite.ui.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of a sectioned list: each section is a header row (its title) followed by its items,
 * with an optional footer after the last one.
 */
public class Segmenter {
    private final List<CharSequence> titles = new ArrayList<>();
    private final List<List<?>> sections = new ArrayList<>();
    private final List<Integer> starts = new ArrayList<>();
    private int itemCount;
    private Footer footer;

    public Segmenter add(CharSequence title, List<?> items) {
        titles.add(title);
        sections.add(items);
        starts.add(itemCount);
        itemCount += items.size() + 1;
        return this;
    }

    public void setFooter(Footer footer) {
        this.footer = footer;
    }

    public void clear() {
        titles.clear();
        sections.clear();
        starts.clear();
        itemCount = 0;
        footer = null;
    }

    public Footer getFooter() {
        return footer;
    }

    /** Headers and items; the footer is not counted. */
    public int getItemCount() {
        return itemCount;
    }

    public boolean isHeader(int position) {
        return starts.contains(position);
    }

    /** The section holding position; positions past the end belong to the last section. */
    public int getSectionIndex(int position) {
        int index = 0;
        while (index + 1 < starts.size() && starts.get(index + 1) <= position) index++;
        return index;
    }

    public CharSequence getSectionTitle(int sectionIndex) {
        return titles.get(sectionIndex);
    }

    /** The position of the header of the section holding position. */
    public int getSectionStart(int position) {
        return starts.isEmpty() ? 0 : starts.get(getSectionIndex(position));
    }

    /** Items of a section, its header not counted. */
    public int getSectionItemCount(int sectionIndex) {
        return sections.get(sectionIndex).size();
    }

    public int getSectionCount() {
        return sections.size();
    }

    /** The item at position, or the section title at a header. */
    public Object getItem(int position) {
        int section = getSectionIndex(position);
        int index = position - starts.get(section);
        return index == 0 ? titles.get(section) : sections.get(section).get(index - 1);
    }

    /** The row after the last section: loading, an error with retry, or a message. */
    public static class Footer {
        public enum State { Loading, Error, Message }

        private final State state;
        private final CharSequence text;

        public Footer(State state, CharSequence text) {
            this.state = state;
            this.text = text;
        }

        public State getState() {
            return state;
        }

        @Override
        public String toString() {
            return text == null ? "" : text.toString();
        }
    }
}
