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
import com.google.android.material.internal.g0_2;
import com.google.android.material.internal.h0_2;
import com.google.android.material.navigationrail.NavigationRailView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.WeakHashMap;

import account.AuthListener;
import app.action.ActionListener;
import app.calendar.CalendarType;
import app.calendar.DateFormatter;
import app.calendar.DateOutOfRangeException;
import app.compat.NodeInfo;
import app.compat.NodeProviderApi26;
import app.compat.NodeProviderBase;
import app.condition.ConditionCheck;
import app.config.ConsentSettings;
import app.config.ConsentStatus;
import app.config.ErrorEventLogger;
import app.config.EventRecorder;
import app.config.FetchCallback;
import app.config.FetchResultHandler;
import app.config.MeasurementService;
import app.config.SessionController;
import app.contentinfo.ContentInfoApi;
import app.error.ServiceException;
import app.eventstore.EventStoreHelper;
import app.fab.SizeSource;
import app.factory.NoArgFactory;
import app.fonts.FontQuery;
import app.graphics.InsetValues;
import app.handler.Handlers;
import app.inject.ComponentHolder;
import app.listener.ActivityProvider;
import app.product.ProductCategory;
import app.product.ProductItem;
import app.provider.ValueProvider;
import app.reader.ByteReader;
import app.reader.EndOfStreamException;
import app.stream.WrappedLoader;
import app.support.ErrorReporter;
import app.tagged.AssetFetcherSource;
import app.tagged.AssetLoader;
import app.tagged.Loader;
import app.tagged.LoaderCache;
import app.tagged.LoaderFactory;
import app.tagged.LoaderRegistry;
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
import app.view.ContentInfoBuilder;
import app.view.ContentPayload;
import app.view.ViewSupport;
import app.view.WindowInsetsHolder;
import selection.ItemViewHolder;
import selection.SelectionCallback;

/**
 * One class serves many roles. The type field picks the role, and target holds the object that
 * role works on. Each method casts target to the class it expects, so calling a method meant for
 * another type throws ClassCastException.
 */
public class TypedWrapper implements SizeSource, LoaderFactory, AssetFetcherSource, ValueProvider, FontQuery, NoArgFactory,
		ByteReader, SelectionCallback, AuthListener, ContentInfoBuilder, g0_2,
		AppUpdateCallback, FetchCallback, ErrorEventLogger, ActivityProvider {

	public Object target;
	public final int type;

	public TypedWrapper(int type) {
        this.type = type;

		// Type 6 wraps a TypedWrapper(4), which itself takes the default branch. Type 23 leaves
		// target null.
		switch(type) {
			case 6:
				target = new TypedWrapper(4);
				break;
			case 10:
				target = Handlers.create(Looper.getMainLooper());
				break;
			case 18:
				// API 26 and later get NodeProviderApi26. Either provider receives this wrapper.
				if (Build.VERSION.SDK_INT >= 26) {
					target = new NodeProviderApi26(this);
					break;
				}
				target = new NodeProviderBase(this);
				break;
			case 23:
				break;
			default:
				target = new LoaderCache(500L);
				break;
		}
	}

	public TypedWrapper(int type, Object object) {
		this.type = type;

		target = object;
	}

	public TypedWrapper(ClipData data, int flags) {
		this.type = 14;
		target = ContentInfoApi.createBuilder(data, flags);
	}

	public TypedWrapper(Context context, Uri uri) {
		this.type = 7;
		// The resolver returns null when no provider matches the uri, and both query and close
		// accept that null target.
		target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
	}

	public TypedWrapper(Context context, GestureDetector.SimpleOnGestureListener simpleOnGestureListener) {
		this.type = 15;
		target = new GestureDetector(context, simpleOnGestureListener, /*handler*/ null);
	}

	public static TypedWrapper fromString(String str) {
		final ConsentStatus consentStatus;
		// Exactly one character is parsed. Null, empty or longer input, e.g. "ab", gives
		// UNINITIALIZED.
		if (!TextUtils.isEmpty(str) && str.length() <= 1) {
			consentStatus = ConsentSettings.fromChar(str.charAt(0));
		} else {
			consentStatus = ConsentStatus.UNINITIALIZED;
		}
		return new TypedWrapper(21, consentStatus);
	}

	@Override
	public Object createInstance() {
		Constructor<?> constructor = (Constructor<?>) target;
		try {
			return constructor.newInstance((Object[]) null);
		} catch (InstantiationException instantiatingAbstractClass) {
			throw new RuntimeException("Failed to invoke " + constructor + " with no args", instantiatingAbstractClass);
		} catch (InvocationTargetException exceptionThrownByConstructor) {
			// The constructor's own exception becomes the cause, rather than the reflection
			// wrapper.
			throw new RuntimeException("Failed to invoke " + constructor + " with no args",
					exceptionThrownByConstructor.getTargetException());
		} catch (IllegalAccessException notPublic) {
			// IllegalAccessException is treated as impossible here and raised as an
			// AssertionError.
			throw new AssertionError(notPublic);
		}
	}

	@Override
	public int getWidth() {
		return ((ExtendedFloatingActionButton) target).getCollapsedSize();
	}

	@Override
	public int getHeight() {
		return ((ExtendedFloatingActionButton) target).getCollapsedSize();
	}

	@Override
	public int getPaddingStart() {
		return ((ExtendedFloatingActionButton) target).getCollapsedPadding();
	}

	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		final ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) target;
		// Both dimensions use the collapsed size, so the layout is square.
		return new ViewGroup.LayoutParams(fab.getCollapsedSize(), fab.getCollapsedSize());
	}

	@Override
	public int getPaddingEnd() {
		return ((ExtendedFloatingActionButton) target).getCollapsedPadding();
	}

	@Override
	public void setFlags(int flags) {
		ContentInfoApi.setFlags((ContentInfo.Builder) target, flags);
	}

	public NodeInfo getEmptyInsets(int type) {
		return null;
	}

	public NodeInfo getDefaultInsets(int type) {
		return null;
	}

	public void hideKeyboard() {
		final View view = (View) target;
		// A null target view makes this a no-op.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public boolean onExtraCommand(int commandCode, int arg1, Bundle bundle) {
		// Always returns false, so no extra command is handled.
		return false;
	}

	public void requestViewFocus() {
		final View root = (View) target;
		if (root == null) return;

		View view;
		// Text editors and views in edit mode take focus themselves. Otherwise the currently
		// focused view is used, then the content view.
		if (root.isInEditMode() || root.onCheckIsTextEditor()) {
			root.requestFocus();
			view = root;
		} else {
			view = root.getRootView().findFocus();
		}

		if (view == null) {
			view = root.getRootView().findViewById(android.R.id.content);
		}

		// The post happens only when the chosen view has window focus.
		if (view != null && view.hasWindowFocus()) {
			view.post(new com.google.android.material.bottomappbar.a_2(2, view));
		}
	}

	public void startSessionIfForeground() {
		SessionController controller = (SessionController) target;
		controller.checkOnWorkerThread();
		// Only a timed-out session is restarted, and only while the process reports foreground
		// importance. Otherwise the flag stays set for a later updateSession.
		if (controller.getConfig().hasSessionTimedOut(System.currentTimeMillis())) {
			controller.getConfig().startNewSession.set(true);
			ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
			ActivityManager.getMyMemoryState(myProcess);
			if (myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				controller.getLogger().verbose.log("Detected application was in foreground");
				startSession(System.currentTimeMillis());
			}
		}
	}

	public void updateSession(boolean skipTimestampValidation, long timestamp) {
		SessionController controller = (SessionController) target;
		controller.checkOnWorkerThread();
		controller.checkInitialized();

		// The timeout check runs before lastActivityTime is overwritten with this timestamp.
		if (controller.getConfig().hasSessionTimedOut(timestamp)) {
			controller.getConfig().startNewSession.set(true);
			((MeasurementService) controller.host).getSessionState().onSessionExpired();
		}

		controller.getConfig().lastActivityTime.set(timestamp);

		// The flag is also honoured when it was set earlier and never cleared, for example by
		// startSessionIfForeground or by a startSession call that returned early while the service
		// was disabled.
		if (controller.getConfig().startNewSession.get()) {
			startSession(timestamp);
		}
	}

	public void startSession(long timestamp) {
		SessionController controller = (SessionController) target;
		controller.checkOnWorkerThread();
		MeasurementService service = (MeasurementService) controller.host;
		// Returning here leaves startNewSession as it was, so a later updateSession tries again.
		if (!service.isEnabled()) {
			return;
		}

		controller.getConfig().lastActivityTime.set(timestamp);
		long elapsedRealtime = SystemClock.elapsedRealtime();
		controller.getLogger().verbose.logWithValue(elapsedRealtime, "Session started, time");

		// The session id is the timestamp in whole seconds: 12345678 ms gives 12345. The same
		// value goes into the user property, the config and the session-start event.
		long sessionIdSeconds = timestamp / 1000L;
		controller.getEventLogger().setUserProperty(timestamp, sessionIdSeconds, "auto", "_sid");
		controller.getConfig().sessionId.set(sessionIdSeconds);

		controller.getConfig().startNewSession.set(false);
		Bundle sessionStartBundle = new Bundle();
		sessionStartBundle.putLong("_sid", sessionIdSeconds);
		controller.getEventLogger().logEvent("auto", "_s", timestamp, sessionStartBundle);

		String firstDeepLink = controller.getConfig().firstReferrer.get();
		// The extra event is logged only when a first referrer value is stored; a null or empty
		// value skips it.
		if (!TextUtils.isEmpty(firstDeepLink)) {
			Bundle ffrBundle = new Bundle();
			ffrBundle.putString("_ffr", firstDeepLink);
			controller.getEventLogger().logEvent("auto", "_ssr", timestamp, ffrBundle);
		}
	}

	@Override
	public AppCompatActivity getActivity() {
		return (AppCompatActivity) ((TicketsFragment) ((androidx.appcompat.widget.y_2) target).a).j();
	}

	@Override
	public void onSuccess() {
		((BaseActivity) target).restartActivity();
	}

	@Override
	public void onError(ServiceException serviceException) {
		// The error is reported first, then the activity finishes.
		ErrorReporter.getInstance().report("BaseActivity.checkForAccountExistence()", serviceException);

		((BaseActivity) target).finish();
	}

	@Override
	public ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
		// Only type 1 gets a header holder; every other view type, including 3, gets a ticket
		// holder.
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
		// View type 3 is bound as a ticket row and type 1 as a date header; any other type is left
		// unbound.
		if (viewType == 3) {
			final TicketsFragment ticketsFragment = (TicketsFragment) ticketsWrapper.a;
			final Context fragmentContext = ticketsFragment.j();
			final TicketItem item = (TicketItem) ((CustomRecyclerView) ticketsWrapper.b).getItems().get(position);
			final CalendarType calendarType = CalendarType.JALALI;
			TicketViewHolder ticketHolder = (TicketViewHolder) holder;
			// Without a context, nothing in the row is set.
			if (fragmentContext != null) {
				final String ticketTitle = item.title;
				ticketHolder.ticketTitleTextView.setText(ticketTitle);

				final ProductItem product = item.product;
				// A null product name leaves the text view as it was.
				if (product.name != null) {
					ticketHolder.productTitleTextView.setText(product.name.trim());
				}

				final ProductCategory category = product.category;
				final int typeImageId;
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
				final TicketStatus status = item.status;
				// Colours follow TicketStatus ordinals 1 to 3, so reordering the enum changes
				// them. Ordinal 0, any other value and a null status all get white.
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
		// Only the deselect callback opens the detail screen; a selecting call does nothing here.
		if (!selected) {
			final androidx.appcompat.widget.y_2 ticketsWrapper = (androidx.appcompat.widget.y_2) target;
			final TicketsFragment ticketsFragment = (TicketsFragment) ticketsWrapper.a;
			// Nothing opens while TicketsFragment.j() is null.
			if (ticketsFragment.j() != null) {
				final TicketItem ticketItem = (TicketItem) ((CustomRecyclerView) ticketsWrapper.b).getItems().get(position);
				ticketsFragment.j().startActivityForResult(new Intent(ticketsFragment.j(), TicketDetailActivity.class).putExtra("key_ticket_item", ticketItem), 102);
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
		// Null info or no newer version goes straight to the condition check. When the update
		// dialog is shown, the check is not called here.
		if (appUpdateInfo != null && appUpdateInfo.hasNewerVersion) {
			UpdateDialogFragment updateDialog = UpdateDialogFragment.newInstance(appUpdateInfo);
			updateDialog.onUpdateListener = new ActionListener(mainActivity, appUpdateInfo, 16, false);
			updateDialog.f0(mainActivity.k(), "tag_dialog_app_update");
		} else {
			ConditionCheck.check(mainActivity, mainActivity.conditionCallback);
		}
	}

	@Override
	public void onExceptionOccurred(int requestConditions, ServiceException serviceException) {
		// A failed update check still runs the condition check, so the flow continues as when no
		// update exists.
		ErrorReporter.getInstance().report("MainActivity.$AppUpdateCallback.onExceptionOccurred()", serviceException);
		MainActivity mainActivity = (MainActivity) target;
		ConditionCheck.check(mainActivity, mainActivity.conditionCallback);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String[] queryArgs) {
		final ContentProviderClient provider = (ContentProviderClient) target;
		if (provider == null) {
			return null;
		}
		try {
			// queryArgs fill the single placeholder in the selection. A RemoteException yields
			// null, the same as having no provider.
			return provider.query(uri, projection, "query = ?", queryArgs, null, null);
		} catch (RemoteException e) {
			Log.w("FontsProvider", "Unable to query the content provider", e);
			return null;
		}
	}

	@Override
	public void close() {
		final ContentProviderClient provider = (ContentProviderClient) target;
		if (provider != null) {
			// Releases the client acquired in the constructor; a null client is skipped.
			provider.release();
		}
	}

	@Override
	public com.bumptech.glide.load.data.e openFetcher(AssetManager assetManager, String path) {
		return new com.bumptech.glide.load.data.k_2(assetManager, path, 1);
	}

	@Override
	public Object get() {
		Context context = (Context) ((ComponentHolder) target).instance;
		int schemaVersion = Integer.valueOf(EventStoreHelper.SCHEMA_VERSION);
		return new EventStoreHelper(schemaVersion, context, "com.google.android.datatransport.events");
	}

	@Override
	public ContentPayload build() {
		return new ContentPayload(new TaggedWrapper(((ContentInfo.Builder) target).build()));
	}

	@Override
	public void setLinkUri(Uri linkUri) {
		ContentInfoApi.setLinkUri((ContentInfo.Builder) target, linkUri);
	}

	@Override
	public void setExtras(Bundle extras) {
		ContentInfoApi.setExtras((ContentInfo.Builder) target, extras);
	}

	@Override
	public WindowInsetsHolder u(View view, WindowInsetsHolder insets, h0_2 initialPadding) {
		InsetValues systemBarsInsets = insets.impl.getInsets(7);
		final NavigationRailView navigationRailView = (NavigationRailView) target;

		// For each edge, an explicit Boolean on the rail wins, and null falls back to
		// fitsSystemWindows. Insets are added to initialPadding itself, e.g. a top padding of 8
		// plus a top inset of 24 gives 32.
		final Boolean paddingTopSystemWindowInsets = navigationRailView.x;
		boolean applyTop;
		if (paddingTopSystemWindowInsets != null) {
			applyTop = paddingTopSystemWindowInsets;
		} else {
			WeakHashMap viewMap = ViewSupport.viewMap;
			applyTop = navigationRailView.getFitsSystemWindows();
		}
		if (applyTop) {
			initialPadding.b += systemBarsInsets.top;
		}

		final Boolean paddingBottomSystemWindowInsets = navigationRailView.y;
		boolean applyBottom;
		if (paddingBottomSystemWindowInsets != null) {
			applyBottom = paddingBottomSystemWindowInsets;
		} else {
			WeakHashMap viewMap = ViewSupport.viewMap;
			applyBottom = navigationRailView.getFitsSystemWindows();
		}
		if (applyBottom) {
			initialPadding.d += systemBarsInsets.bottom;
		}

		final Boolean paddingStartSystemWindowInsets = navigationRailView.z;
		boolean applyStart;
		if (paddingStartSystemWindowInsets != null) {
			applyStart = paddingStartSystemWindowInsets;
		} else {
			WeakHashMap viewMap = ViewSupport.viewMap;
			applyStart = navigationRailView.getFitsSystemWindows();
		}
		if (applyStart) {
			// The start edge takes the right inset when e0_2.l(view) is true and the left one
			// otherwise.
			initialPadding.a += com.google.android.material.internal.e0_2.l(view) ? systemBarsInsets.right : systemBarsInsets.left;
		}

		int start = initialPadding.a;
		int top = initialPadding.b;
		// The end padding never receives an inset here.
		int end = initialPadding.c;
		int bottom = initialPadding.d;
		WeakHashMap viewMap = ViewSupport.viewMap;
		view.setPaddingRelative(start, top, end, bottom);

		return insets;
	}

	@Override
	public void onFetchFailed(String strongKey, int requestType, IOException exception, byte[] stringId, Map headers) {
		((FetchResultHandler) target).handleFetchResult(strongKey, requestType, exception, stringId, headers);
	}

	@Override
	public Loader createAdapter(LoaderRegistry registry) {
		switch(type) {
			case 3:
				// Type 3 loads from the AssetManager target. Every other type expects target to be
				// another TypedWrapper.
				return new AssetLoader(0, (AssetManager) target, this);
			default:
				return new WrappedLoader((TypedWrapper) target);
		}
	}

	@Override
	public short readShort() throws IOException {
		InputStream is = (InputStream) target;
		final int c = is.read();
		if (c == -1) {
			throw new EndOfStreamException();
		}
		return (short) c;
	}

	@Override
	public long skipBytes(long n) throws IOException {
		// A negative count skips nothing.
		if (n < 0L) {
			return 0L;
		}
		long skipped = 0L;
		// InputStream.skip may return 0 before the end, so one byte is read to tell a stall from
		// the end of stream. The result can be less than n: asking for 10 with 4 bytes left
		// returns 4.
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

	@Override
	public int readUnsignedShort() throws IOException {
		// Big-endian: the first byte is the high half, so bytes 0x12 then 0x34 give 0x1234.
		return readShort() << 8 | readShort();
	}

	@Override
	public int readFully(int readLength, byte[] buffer) throws IOException {
		InputStream is = (InputStream) target;
		int offset = 0;
		int currentRead = 0;
		// read may return fewer bytes than asked, so this loops until readLength bytes are in or
		// the stream ends.
		while (offset < readLength && (currentRead = is.read(buffer, offset, readLength - offset)) != -1) {
			offset += currentRead;
		}
		// Only an end of stream before any byte throws. A short read returns its count, e.g. 3 of
		// 8 requested, and a readLength of 0 returns 0 without throwing.
		if (offset == 0 && currentRead == -1) {
			throw new EndOfStreamException();
		}
		return offset;
	}

	@Override
	public void logError(String origin, String name, Bundle params) {
		EventRecorder recorder = (EventRecorder) target;
		// Only an empty or null origin is accepted; any other origin throws.
		if (TextUtils.isEmpty(origin)) {
			recorder.logEventInternal("auto", "_err", params, true, true, System.currentTimeMillis());
		} else {
			throw new IllegalStateException("Unexpected call on client side");
		}
	}

	@Override
	public String getTitle() {
		androidx.appcompat.widget.y_2 wrapper = (androidx.appcompat.widget.y_2) target;
		if (((TicketsFragment) wrapper.a).j() == null) {
			// An empty title is returned while TicketsFragment.j() is null.
			return "";
		}

		return ((TicketsFragment) wrapper.a).q(R.string.list_item_tickets__empty_title);
	}
}
