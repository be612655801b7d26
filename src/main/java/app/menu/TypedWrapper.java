/*
 * Holds one untyped target object plus a type code, so a single class can act as many unrelated
 * callbacks and helpers. Each method casts target to the class it needs, so a method works only on
 * an instance built around that class and otherwise throws ClassCastException. The constructors
 * choose target: a content info builder, an unstable content provider client, a gesture detector,
 * a value picked by type code, or any object the caller passes in. The ticket-list selection
 * callbacks, the update-check and account callbacks, the keyboard helpers and the big-endian
 * stream readers share nothing but target.
 */
package app.menu;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltetec.nordemex.common.ui.BaseActivity;
import com.jaltetec.nordemex.customerportal.MainActivity;
import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailActivity;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigationrail.NavigationRailView;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.WeakHashMap;

import account.AuthListener;
import app.delegate.TypedDelegate;
import app.calendar.CalendarType;
import app.calendar.DateFormatter;
import app.calendar.DateOutOfRangeException;
import app.condition.CurrentCondition;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.product.ProductCategory;
import app.product.ProductItem;
import app.support.ErrorReporter;
import androidx.core.os.HandlerCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import com.bumptech.glide.load.model.ModelCache;
import app.tagged.TaggedWrapper;
import app.ticket2.CalendarDay;
import app.ticket2.TicketDateHeaderViewHolder;
import app.ticket2.TicketItem;
import app.ticket2.TicketStatus;
import app.ticket2.TicketViewHolder;
import app.ticket2.TicketsFragment;
import app.update.AppUpdateCallback;
import app.update.AppUpdateInfo;
import app.update.UpdateDialogFragment;
import selection.ItemViewHolder;
import selection.SelectionCallback;

import app.login.OtpFragment;
import com.goodiebag.pinview.PinView;

public class TypedWrapper implements SelectionCallback, AuthListener, AppUpdateCallback, PinView.PinViewEventListener {

	/**
	 * Set by a constructor and read back through a cast in every method that uses it, so its
	 * runtime class must match what the called method expects.
	 */
	public Object target;
	public final int type;

	public TypedWrapper(int type) {
        this.type = type;

		// Type 6 nests a type-4 wrapper, which falls into the default case and so holds a model
		// cache. Type 10 holds an asynchronous handler on the main looper. Type 23 leaves target
		// null, so hideKeyboard, requestViewFocus, query and close do nothing on it.
		switch(type) {
			case 6:
				target = new TypedWrapper(4);
				break;
			case 10:
				target = HandlerCompat.createAsync(Looper.getMainLooper());
				break;
			case 23:
				break;
			default:
				// Every other code, including any unknown one, gets a model cache constructed with
				// 500.
				target = new ModelCache(500L);
				break;
		}
	}

	/**
	 * The object's class is not checked here; the cast in whichever method is called later
	 * enforces it.
	 */
	public TypedWrapper(int type, Object object) {
		this.type = type;

		target = object;
	}

	/**
	 * Type 14: setFlags, setLinkUri and setExtras all cast target to this builder, so they work
	 * only on instances made here.
	 */
	public TypedWrapper(ClipData data, int flags) {
		this.type = 14;
		target = new ContentInfo.Builder(data, flags);
	}

	/**
	 * Type 7: the client is null when no provider matches uri, and query and close both handle
	 * that. Callers must call close to release the client.
	 */
	public TypedWrapper(Context context, Uri uri) {
		this.type = 7;
		target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
	}

	/**
	 * With a null handler, the detector takes the looper of the constructing thread, so this must
	 * run on a thread that has one.
	 */
	public TypedWrapper(Context context, GestureDetector.SimpleOnGestureListener simpleOnGestureListener) {
		this.type = 15;
		target = new GestureDetector(context, simpleOnGestureListener, /*handler*/ null);
	}


	/**
	 * Type 27: a complete one-time code lets the code screen's login button work.
	 */
	@Override
	public void onDataEntered(PinView pinview, boolean fromUser) {
		((OtpFragment) target).setButtonEnabled(true);
	}

	/**
	 * target must be a Constructor that takes no arguments. An exception thrown by the constructor
	 * body is rethrown with that exception as cause instead of the reflective wrapper. An
	 * inaccessible constructor is treated as impossible and raised as an AssertionError.
	 */
	public Object createInstance() {
		Constructor<?> constructor = (Constructor<?>) target;
		try {
			return constructor.newInstance((Object[]) null);
		} catch (InstantiationException instantiatingAbstractClass) {
			throw new RuntimeException("Failed to invoke " + constructor + " with no args", instantiatingAbstractClass);
		} catch (InvocationTargetException exceptionThrownByConstructor) {
			throw new RuntimeException("Failed to invoke " + constructor + " with no args",
					exceptionThrownByConstructor.getTargetException());
		} catch (IllegalAccessException notPublic) {
			throw new AssertionError(notPublic);
		}
	}

	public void setFlags(int flags) {
		((ContentInfo.Builder) target).setFlags(flags);
	}

	public AccessibilityNodeInfoCompat getEmptyInsets(int type) {





		return null;
	}

	public AccessibilityNodeInfoCompat getDefaultInsets(int type) {
		return null;
	}

	/**
	 * The keyboard is tied to the view's window token, so this has effect only while the view is
	 * attached to a window.
	 */
	public void hideKeyboard() {
		final View view = (View) target;
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public boolean onExtraCommand(int commandCode, int arg1, Bundle bundle) {
		return false;
	}

	/**
	 * Picks the view that receives the keyboard: the root itself when it is a text editor or in
	 * edit mode, otherwise whatever already holds focus in its hierarchy, otherwise the content
	 * frame. The show request is posted rather than made directly, so it runs later on the view's
	 * UI thread. It is skipped entirely when the chosen view's window lacks focus.
	 */
	public void requestViewFocus() {
		final View root = (View) target;
		if (root == null) return;

		View view;
		if (root.isInEditMode() || root.onCheckIsTextEditor()) {
			root.requestFocus();
			view = root;
		} else {
			view = root.getRootView().findFocus();
		}

		if (view == null) {
			view = root.getRootView().findViewById(android.R.id.content);
		}

		if (view != null && view.hasWindowFocus()) {
			final View shown = view;
			view.post(() -> ((InputMethodManager) shown.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(shown, 0));










		}
	}

	@Override
	public AppCompatActivity getActivity() {
		// Returns null while the tickets fragment is not attached to an activity.
		return (AppCompatActivity) ((TicketsFragment) ((androidx.appcompat.widget.y_2) target).a).getActivity();
	}

	@Override
	public void onSuccess() {
		((BaseActivity) target).restartActivity();
	}

	@Override
	public void onError(ServiceException serviceException) {
		// The failure is reported before finish, so it is recorded even though the activity
		// closes.
		ErrorReporter.getInstance().report("BaseActivity.checkForAccountExistence()", serviceException);

		((BaseActivity) target).finish();
	}

	@Override
	public ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
		// View type 1 gets a date header row; any other view type, including 3, gets a ticket row.
		if (viewType == 1) {
			return new TicketDateHeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_header, viewGroup, false));
		}

		return new TicketViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_ticket, viewGroup, false));
	}

	@Override
	public void onItemToggled(int position) {
		final androidx.appcompat.widget.y_2 ticketsAdapterWrapper = (androidx.appcompat.widget.y_2) target;
		ticketsAdapterWrapper.g(position);
	}

	@Override
	public void bindItem(ItemViewHolder holder, int position, int viewType) {
		final androidx.appcompat.widget.y_2 ticketsWrapper = (androidx.appcompat.widget.y_2) target;
		// Only view types 3 and 1 are bound; any other type is left with whatever the recycled
		// holder already showed.
		if (viewType == 3) {
			final TicketsFragment ticketsFragment = (TicketsFragment) ticketsWrapper.a;
			final Context fragmentContext = ticketsFragment.getActivity();
			final TicketItem item = (TicketItem) ((CustomRecyclerView) ticketsWrapper.b).getItems().get(position);
			// Both ticket dates and date headers are shown in the Jalali calendar.
			final CalendarType calendarType = CalendarType.JALALI;
			TicketViewHolder ticketHolder = (TicketViewHolder) holder;
			// Nothing is bound while the fragment is detached, so the recycled row keeps its old
			// contents. product must not be null.
			if (fragmentContext != null) {
				final String ticketTitle = item.title;
				ticketHolder.ticketTitleTextView.setText(ticketTitle);

				final ProductItem product = item.product;
				if (product.name != null) {
					ticketHolder.productTitleTextView.setText(product.name.trim());
				}

				final ProductCategory category = product.category;
				final int typeImageId;
				// A product without a category falls back to the generic software-package icon.
				if (category != null) {
					typeImageId = category.getProductIcon();
				} else {
					typeImageId = R.drawable.ic_jaltetec_software_package;
				}
				ticketHolder.typeImageView.setImageResource(typeImageId);

				final GradientDrawable statusIndicatorDrawable = (GradientDrawable) ticketHolder.statusImageView.getBackground();
				final Resources resources = fragmentContext.getResources();

				/*
				 * Set color of status indicator
				 */

				int colorId;
				// The status colour is chosen by ordinal: 1 active, 2 resolved, 3 canceled.
				// Ordinal 0, any higher ordinal and a null status all fall back to white. For
				// example, a status with ordinal 2 paints the indicator in the resolved colour.
				final TicketStatus status = item.status;
				if (status != null) {
					final int ordinal = status.ordinal();
					if (ordinal == 1) {
						colorId = R.color.ticket_status_active;
					} else if (ordinal == 2) {
						colorId = R.color.ticket_status_resolved;
					} else if (ordinal == 3) {
						colorId = R.color.ticket_status_canceled;
					} else {
						colorId = android.R.color.white;
					}
				} else {
					colorId = android.R.color.white;
				}

				statusIndicatorDrawable.setColor(resources.getColor(colorId));
				((GradientDrawable) ticketHolder.statusWhiteSpaceImageView.getBackground())
						.setColor(fragmentContext.getResources().getColor(android.R.color.white));

				/*
				 * Set creation date
				 */

				try {
					// A creation time outside the formatter's range leaves the date text as the
					// recycled holder last showed it.
					DateFormatter df = DateFormatter.getInstance(calendarType);
					ticketHolder.creationDateTextView.setText(df.format(item.createdMillis));

				} catch (DateOutOfRangeException e) {
					// the date is left unset
				}
			}
		} else if (viewType == 1) {
			final CustomRecyclerView customRecyclerView = (CustomRecyclerView) ticketsWrapper.b;
			((TicketDateHeaderViewHolder) holder).bind((CalendarDay) customRecyclerView.getItem(position), CalendarType.JALALI);
		}
	}

	@Override
	public void setItemSelected(int position, boolean selected) {
		// Only the false case acts. It opens the detail screen for the ticket at position with
		// request code 102, so the result comes back to that activity.
		if (!selected) {
			final androidx.appcompat.widget.y_2 ticketsWrapper = (androidx.appcompat.widget.y_2) target;
			final TicketsFragment ticketsFragment = (TicketsFragment) ticketsWrapper.a;
			if (ticketsFragment.getActivity() != null) {
				final TicketItem ticketItem = (TicketItem) ((CustomRecyclerView) ticketsWrapper.b).getItems().get(position);
				ticketsFragment.getActivity().startActivityForResult(new Intent(ticketsFragment.getActivity(), TicketDetailActivity.class).putExtra("key_ticket_item", ticketItem), 102);
			}
		}
	}

	@Override
	public void onSelectionEnded() {
		final androidx.appcompat.widget.y_2 ticketsWrapper = (androidx.appcompat.widget.y_2) target;
		((CustomRecyclerView) ticketsWrapper.b).setPageNumber(1);
		ticketsWrapper.g(1);
	}

	@Override
	public void onUpdateChecked(AppUpdateInfo appUpdateInfo) {
		MainActivity mainActivity = (MainActivity) target;
		// A newer version shows the update dialog, whose listener gets the activity and the update
		// info. Otherwise, including a null result, startup goes straight on to fetching the
		// current condition.
		if (appUpdateInfo != null && appUpdateInfo.hasNewerVersion) {
			UpdateDialogFragment updateDialog = UpdateDialogFragment.newInstance(appUpdateInfo);
		updateDialog.listener = new TypedDelegate(mainActivity, appUpdateInfo, 16, false);
		updateDialog.show(mainActivity.getSupportFragmentManager(), "tag_dialog_app_update");
		} else {
			CurrentCondition.fetch(mainActivity, mainActivity.conditionCallback);
		}
	}

	@Override
	public void onExceptionOccurred(int requestConditions, ServiceException serviceException) {
		// A failed update check is reported and then handled like "no update", so startup still
		// continues to the condition fetch.
		ErrorReporter.getInstance().report("MainActivity.$AppUpdateCallback.onExceptionOccurred()", serviceException);
		MainActivity mainActivity = (MainActivity) target;
		CurrentCondition.fetch(mainActivity, mainActivity.conditionCallback);
	}

	/**
	 * Returns null when there is no provider client or the remote call fails, so callers must
	 * handle null. queryArgs fills the single placeholder in the fixed selection.
	 */
	public Cursor query(Uri uri, String[] projection, String[] queryArgs) {
		final ContentProviderClient provider = (ContentProviderClient) target;
		if (provider == null) {
			return null;
		}
		try {
			return provider.query(uri, projection, "query = ?", queryArgs, null, null);
		} catch (RemoteException e) {
			Log.w("FontsProvider", "Unable to query the content provider", e);
			return null;
		}
	}

	/**
	 * Releases the client acquired by the Uri constructor and does nothing when none was acquired.
	 */
	public void close() {
		final ContentProviderClient provider = (ContentProviderClient) target;
		if (provider != null) {
			provider.release();
		}
	}

	public void setLinkUri(Uri linkUri) {
		((ContentInfo.Builder) target).setLinkUri(linkUri);
	}

	public void setExtras(Bundle extras) {
		((ContentInfo.Builder) target).setExtras(extras);
	}












	/**
	 * Reads a single byte and returns it as a value from 0 to 255. End of stream throws
	 * EOFException instead of returning -1.
	 */
	public short readShort() throws IOException {
		InputStream is = (InputStream) target;
		final int c = is.read();
		if (c == -1) {
			throw new EOFException();
		}
		return (short) c;
	}

	/**
	 * A negative count skips nothing. InputStream.skip may return 0 before the end, so a one-byte
	 * read then tells a real end of stream from a stall. Example: n = 10, skip returns 4, then 0,
	 * then the read gets a byte, then skip returns 5, giving skipped = 10.
	 */
	public long skipBytes(long n) throws IOException {
		if (n < 0L) {
			return 0L;
		}
		long skipped = 0L;
		while (n > 0L) {
			InputStream is = (InputStream) target;
			long skipPart = is.skip(n);
			if (skipPart > 0L) {
				n -= skipPart;
				skipped += skipPart;
			} else {
				if (is.read() == -1) {
					break;
				} else {
					n--;
					skipped++;
				}
			}
		}
		return skipped;
	}

	public int readUnsignedShort() throws IOException {
		// Big-endian: the first byte read becomes the high byte, because Java evaluates the left
		// operand first. Bytes 0x12 then 0x34 give 0x1234, which is 4660.
		return readShort() << 8 | readShort();
	}

	/**
	 * Loops because read may return fewer bytes than asked for. Returns the count actually read,
	 * which is below readLength only at end of stream. Example: readLength 8 with 3 bytes left
	 * returns 3, and readLength 0 returns 0 without reading.
	 */
	public int readFully(int readLength, byte[] buffer) throws IOException {
		InputStream is = (InputStream) target;
		int offset = 0;
		int currentRead = 0;
		while (offset < readLength && (currentRead = is.read(buffer, offset, readLength - offset)) != -1) {
			offset += currentRead;
		}
		// EOFException is thrown only when the stream ended before any byte was read.
		if (offset == 0 && currentRead == -1) {
			throw new EOFException();
		}
		return offset;
	}

	@Override

	public String getTitle() {
		androidx.appcompat.widget.y_2 wrapper = (androidx.appcompat.widget.y_2) target;
		// Returns an empty title while the fragment is detached, because getString needs an
		// attached context.
		if (((TicketsFragment) wrapper.a).getActivity() == null) {
			return "";
		}

		return ((TicketsFragment) wrapper.a).getString(R.string.list_item_tickets__empty_title);
	}
}
