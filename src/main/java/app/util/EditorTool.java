/*
 * Enumerates the editor tools, from text entry to background color, plus NONE.
 */
package app.util;

import java.io.Serializable;

public enum EditorTool implements Serializable
{
   ADD_TEXT
   , FONTS
   , OPACITY
   , COLOR
   , SPACING
   , NUDGE
   , SYMBOL
   , TEXTURE
   , TRANSFORM
   , BACKGROUND_COLOR
   , NONE
}
