/*
 * Four kinds of canvas view; StickerTouchListener itself reports only TEXT or IMAGE, based on the
 * view's tag.
 */
package app.effects;

/**
 * Kind of view on the editor canvas; PhotoEditorImpl tags fresh stickers with it and reports it to
 * OnPhotoEditorListener.
 */
public enum ViewType {
    IMAGE, TEXT, EMOJI, BRUSH_DRAWING
}
