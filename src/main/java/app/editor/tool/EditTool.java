/*
 * The five editing tools, as plain constants with no attached data.
 */
package app.editor.tool;

public enum EditTool
{
    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI
}
