/*
 * A zoomable image view that keeps crop highlight rectangles lined up with the image and lets
 * touches select, drag or resize them. Pans and zooms are reported through onScroll and onZoom,
 * and each highlight's matrix is shifted or reset to match the image matrix. onTouchEvent casts
 * the view's Context to CropImage and reads its flags. isProcessing blocks all touches. When
 * isSaving is set, lifting the finger picks the focused highlight, hides the others and stores it
 * in cropImage.cropHighlight. Otherwise a touch-down picks the hit highlight and later moves feed
 * it deltas.
 */
package com.jalnero.atrance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

class CropImageView extends ImageViewTouchBase {
    /**
     * getHit returns GROW_NONE when a point misses a highlight and MOVE when the whole box should
     * be dragged; any other value is kept in hitType and passed to handleMotion as the edge being
     * grown.
     */
    static final int GROW_NONE = 1;
    static final int MOVE = 32;
    ArrayList<CropHighlight> highlights = new ArrayList<CropHighlight>();
    /**
     * The highlight being dragged between ACTION_DOWN and ACTION_UP; null when no drag is under
     * way.
     */
    CropHighlight activeHighlight = null;
	/**
	 * Position of the previous touch event, so each move passes only the change since the last
	 * event.
	 */
	float startX, startY;
	int hitType;
	private Context context;
	
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void selectHighlightAt(MotionEvent ev) {
		// Focus is cleared on all highlights first, so at most one is focused afterwards; if the
		// touch hits none, none stays focused.
		for (int i = 0; i < highlights.size(); i++) {
			CropHighlight hl = highlights.get(i);
			hl.focused = false;
			hl.invalidate();
		}

		for (int i = 0; i < highlights.size(); i++) {
            CropHighlight hl = highlights.get(i);
            int edge = hl.getHit(ev.getX(), ev.getY());
            if (edge != GROW_NONE) {
				if (!hl.focused) {
					hl.focused = true;
					hl.invalidate();
				}
				break;
            }
		}
		
        invalidate();
    }
    
    private void scrollToHighlight(CropHighlight highlight) {
		Rect r = highlight.drawRect;
	
		int deltaX, deltaY;
		
        // A highlight sticking out on the left or top wins over one sticking out on the right or
        // bottom; e.g. viewLeft 0 and r.left -30 gives deltaX 30, while otherwise r.right 500 with
        // viewRight 480 gives -20.
        deltaX = Math.max(0, viewLeft - r.left);
        deltaX = deltaX != 0 ? deltaX : Math.min(0, viewRight - r.right);

        deltaY = Math.max(0, viewTop - r.top);
        deltaY = deltaY != 0 ? deltaY : Math.min(0, viewBottom - r.bottom);
	
        if (deltaX != 0 || deltaY != 0) {
            panBy(deltaX, deltaY);
        }
    }
    
    private void zoomToHighlight(CropHighlight hl) {
        Rect imageRect = hl.drawRect;

        float imageWidth = imageRect.width();
        float imageHeight = imageRect.height();

        // make the smaller dimension match the view's
        float xScale = (float) getWidth() / imageWidth;
        float yScale = (float) getHeight() / imageHeight;
        // Fits the highlight to 60% of the view along its tighter side, relative to the current
        // scale, and never below 1; e.g. an 800x600 view and a 400x200 rect give min(2, 3) * 0.6 =
        // 1.2.
        float scale = Math.min(xScale, yScale) * 0.6f;

        float currentScale = getScale();
        float scaleFactor = scale * currentScale;
        scaleFactor = Math.max(1f, scaleFactor);

        // Zooms only if the change is over 10% of the target; from scale 1 to 1.2 that is 0.2 /
        // 1.2 ≈ 0.17, so it zooms.
        if (Math.abs(scaleFactor - currentScale) / scaleFactor > 0.1) {
            float[] coordinates = new float[] {
				hl.cropRect.centerX(),
				hl.cropRect.centerY()
            };

            // Converts the crop centre from image to view coordinates so the zoom pivots on it.
            getImageMatrix().mapPoints(coordinates);
            zoomTo(scaleFactor, coordinates[0], coordinates[1]);
        }

        // Runs after any zoom so the pan uses the highlight's new drawRect.
        scrollToHighlight(hl);
    }

    @Override
    protected final void onScroll(float dx, float dy) {
		super.onScroll(dx, dy);
		for (int i = 0; i < highlights.size(); i++) {
            CropHighlight hl = highlights.get(i);
            // Highlights follow a pan by the same translation the image received.
            hl.matrix.postTranslate(dx, dy);
            hl.invalidate();
		}
    }

    @Override
    protected final void onZoom(float scale, float centerX, float centerY) {
		super.onZoom(scale, centerX, centerY);
		Iterator<CropHighlight> iterator = highlights.iterator();
		
		while (iterator.hasNext()) {
            CropHighlight hl = iterator.next();
            // After a zoom the matrix is replaced by the image matrix rather than adjusted step by
            // step.
            hl.matrix.set(getImageMatrix());
            hl.invalidate();
        }
    }

    public final void addHighlight(CropHighlight hl) {
        highlights.add(hl);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
		for (int i = 0; i < highlights.size(); i++) {
            highlights.get(i).draw(canvas);
		}
    }

    @Override
    protected void onLayout(boolean changed, int left, int top,
							int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// Highlights are synced only once a bitmap is shown; a focused highlight is also zoomed
		// to.
		if (bitmapDisplayed.getBitmap() != null) {
            for (Iterator<CropHighlight> i = highlights.iterator(); i.hasNext();) {
				CropHighlight hl = i.next();
				hl.matrix.set(getImageMatrix());
				hl.invalidate();
				if (hl.focused) {
					zoomToHighlight(hl);
				}
            }
		}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
		// The hosting Context must be a CropImage. While it is processing, returning false refuses
		// the gesture.
		CropImage cropImage = (CropImage) context;
		if (cropImage.isProcessing) {
            return false;
		}

		switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
			// In saving mode the first focused highlight is chosen and true is returned at once,
			// which skips the re-centering below. If none is focused, control falls through to the
			// normal lift handling.
			if (cropImage.isSaving) {
				for (int i = 0; i < highlights.size(); i++) {
					CropHighlight hl = highlights.get(i);
					if (hl.focused) {
						cropImage.cropHighlight = hl;
						
						for (int j = 0; j < highlights.size(); j++) {
							if (j == i) {
								continue;
							}
							
							CropHighlight otherHl = highlights.get(j);
							otherHl.hidden = true;
						}
						
						zoomToHighlight(hl);
						cropImage.isSaving = false;
						return true;
					}
				}
			} else if (activeHighlight != null) {
				zoomToHighlight(activeHighlight);
				activeHighlight.setMode(DragMode.None);
			}
			
			activeHighlight = null;
			break;
			
        case MotionEvent.ACTION_DOWN:
			if (cropImage.isSaving) {
				selectHighlightAt(event);
			} else {
				// The first highlight hit becomes active, in Move mode for a MOVE hit and Grow
				// mode for an edge.
				for (int i = 0; i < highlights.size(); i++) {
                    CropHighlight hl = highlights.get(i);
					int edge = hl.getHit(event.getX(), event.getY());
					if (edge != GROW_NONE) {
						hitType = edge;
						activeHighlight = hl;
						startX = event.getX();
						startY = event.getY();
						activeHighlight.setMode((edge == MOVE) ? DragMode.Move : DragMode.Grow);
						break;
					}
                }
			}
			
			break;
			
        case MotionEvent.ACTION_MOVE:
			if (cropImage.isSaving) {
				selectHighlightAt(event);
			} else if (activeHighlight != null) {
				activeHighlight.handleMotion(
					hitType,
                    event.getX() - startX,
                    event.getY() - startY
                );
				
				// Resetting the start point makes the next ACTION_MOVE delta incremental.
				startX = event.getX();
				startY = event.getY();
				scrollToHighlight(activeHighlight);
			}
			break;
		}

		switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
			// The image is re-centred on every lift, but during a move only while it is not
			// zoomed.
			center(true, true);
			break;
			
        case MotionEvent.ACTION_MOVE:
			if (getScale() == 1F) {
				center(true, true);
			}
			break;
		}
		
		return true;
    }

}
