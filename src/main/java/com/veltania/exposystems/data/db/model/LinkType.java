/*
 * Social network kinds, each carrying a short code that toString returns and that from maps back
 * to its constant.
 */
package com.veltania.exposystems.data.db.model;

public enum LinkType {
    TWITTER("tw"), VKONTAKTE("vk"), FACEBOOK("fb"), GOOGLE_PLUS("gp"), LINKED_IN("in");

    public final String value;

    LinkType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Compares codes exactly, and a code that matches none of the five falls back to TWITTER.
     */
    public static LinkType from(String type) {
        if (type.equals(TWITTER.value)) return TWITTER;
        else if (type.equals(VKONTAKTE.value)) return VKONTAKTE;
        else if (type.equals(FACEBOOK.value)) return FACEBOOK;
        else if (type.equals(GOOGLE_PLUS.value)) return GOOGLE_PLUS;
        else if (type.equals(LINKED_IN.value)) return LINKED_IN;
        else return TWITTER;
    }
}
