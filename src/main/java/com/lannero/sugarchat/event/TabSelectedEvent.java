/*
 * Carries a selected tab's position in a public field set in the constructor.
 */
package com.lannero.sugarchat.event;

public class TabSelectedEvent {
    public int position;
    public TabSelectedEvent(int position){
        this.position=position;
    }
}
