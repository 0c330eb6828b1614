/*
 * Lists the kinds of chat message. Each constant overrides toString to return its own name, which
 * gives the same text as the enum's name().
 */
package com.lannero.sugarchat.model;

public enum ChatType {
    TEXT {
        @Override
        public String toString() {
            return "TEXT";
        }
    },
    IMAGE {
        @Override
        public String toString() {
            return "IMAGE";
        }
    },
    VOICE {
        @Override
        public String toString() {
            return "VOICE";
        }
    },
    VIDEO {
        @Override
        public String toString() {
            return "VIDEO";
        }
    }
}
