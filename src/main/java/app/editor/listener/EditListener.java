/*
 * Single-method callback that receives a PhotoFilter value as the edit event.
 */
package app.editor.listener;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public interface EditListener
{
    void onEdit(PhotoFilter editEvent);
}
