/*
 * Callback receiving only the position of the tapped mnemonics item.
 */
package com.zaldator.interfaces;

public interface MnemonicsItemClick {
    void mnemonicsItemClick(int position);
}
