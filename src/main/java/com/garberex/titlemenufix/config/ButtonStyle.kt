/*
 * Lists the selectable button styles; currently only one exists.
 */
package com.garberex.titlemenufix.config

enum class ButtonStyle {
    CLASSIC_RECTANGULAR
}
