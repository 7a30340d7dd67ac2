// Stand-in for the wearable support library's WatchViewStub, which no registry here serves. It
// inflates the layout that its XML names in app:rectLayout once it is attached to a window, then
// tells its OnLayoutInflatedListener. Its attribute is declared in stubs/res. Called members only.
package android.support.wearable.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.wearable.R;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class WatchViewStub extends FrameLayout {

	public interface OnLayoutInflatedListener {
		void onLayoutInflated(WatchViewStub stub);
	}

	private final int rectLayout;
	private OnLayoutInflatedListener listener;
	private boolean inflated;

	public WatchViewStub(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WatchViewStub);
		rectLayout = a.getResourceId(R.styleable.WatchViewStub_rectLayout, 0);
		a.recycle();
	}

	public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!inflated) {
			inflated = true;
			// Always inflates rectLayout; the library's WatchViewStub inflates roundLayout instead
			// on a round screen.
			LayoutInflater.from(getContext()).inflate(rectLayout, this, true);
			if (listener != null) {
				listener.onLayoutInflated(this);
			}
		}
	}
}
