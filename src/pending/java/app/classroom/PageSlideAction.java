/*
 * Holds the arguments of a ClassroomScreens.SlideCanvas call: the slide file and page, a pointer,
 * an enabled flag and a title. It also holds overlay content; stroke, shape and label lists; tool,
 * colour and width settings with their change callbacks; a draw callback; and a Modifier. Invoking
 * it with a Composer repeats that call with the same values. The second invoke argument is only
 * cast to Number and plays no further part.
 */
package app.classroom;

import a0.Composer;
import c4.Unit;
import java.io.File;
import java.util.List;
import m0.Modifier;
import p4.Function2;

public final class PageSlideAction implements Function2 {
    public final File file;
    public final int page;
    public final SlidePointer pointer;
    public final boolean enabled;
    public final String title;
    public final Function2 overlay;
    /**
     * Raw List fields: their element types are not fixed here, and the same references are handed
     * to SlideCanvas rather than copies.
     */
    public final List strokes;
    public final List shapes;
    public final List labels;
    public final String activeTool;
    public final String activeColor;
    public final float strokeWidth;
    public final p4.c_2 onToolChange;
    public final p4.c_2 onColorChange;
    public final Function2 onDraw;
    public final p4.c_2 onWidthChange;
    public final p4.c_2 onPointerChange;
    public final Modifier modifier;

    public PageSlideAction(File file, int page, SlidePointer pointer, boolean enabled, String title, Function2 overlay, List strokes, List shapes, List labels, String activeTool, String activeColor, float strokeWidth, p4.c_2 onToolChange, p4.c_2 onColorChange, Function2 onDraw, p4.c_2 onWidthChange, p4.c_2 onPointerChange, Modifier modifier, int changed) {
        this.file = file;
        this.page = page;
        this.pointer = pointer;
        this.enabled = enabled;
        this.title = title;
        this.overlay = overlay;
        this.strokes = strokes;
        this.shapes = shapes;
        this.labels = labels;
        this.activeTool = activeTool;
        this.activeColor = activeColor;
        this.strokeWidth = strokeWidth;
        this.onToolChange = onToolChange;
        this.onColorChange = onColorChange;
        this.onDraw = onDraw;
        this.onWidthChange = onWidthChange;
        this.onPointerChange = onPointerChange;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Number) flags).intValue();
        // Passes all eighteen captured values in constructor order, then the composer, then a
        // flags value computed for this call.
        ClassroomScreens.SlideCanvas(this.file, this.page, this.pointer, this.enabled, this.title, this.overlay, this.strokes, this.shapes, this.labels, this.activeTool, this.activeColor, this.strokeWidth, this.onToolChange, this.onColorChange, this.onDraw, this.onWidthChange, this.onPointerChange, this.modifier, composer, a0.d_2.c0(1));
        return Unit.INSTANCE;
    }
}
