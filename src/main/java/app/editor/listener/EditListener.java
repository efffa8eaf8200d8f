package app.editor.listener;

import h.a.a.o;

/**
 * Single-method callback that receives an edit event.
 */
public interface EditListener
{
    void onEdit(o editEvent);
}
