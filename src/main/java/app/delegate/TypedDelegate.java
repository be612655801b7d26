package app.delegate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.collection.ArrayMap;
import com.bumptech.glide.util.MultiClassKey;

import error.ErrorCallback;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.model.ActivityViewModel;
import androidx.room.RoomSQLiteQuery;
import app.condition.CurrentCondition;
import app.update.AppUpdateInfo;
import app.update.DownloadItem;
import app.update.UpdateDialogListener;
import app.support.ErrorReporter;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.model.WorkGenerationalId;

import com.bumptech.glide.load.data.DataFetcher;
import com.jaltetec.nordemex.customerportal.MainActivity;
import com.jaltetec.nordemex.customerportal.history.CustomerPortalChangesHistoryFragment;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;
import com.jaltetec.nordemex.customerportal.ticket.model.CustomerModel;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves many unrelated roles; kind picks the role, and primary and secondary hold
 * different types per kind, so every cast below assumes the constructor that set that kind.
 */
public final class TypedDelegate implements ViewModelProvider.Factory, ErrorCallback, UpdateDialogListener {

    public final int kind;
    public Object primary;
    public Object secondary;

    public TypedDelegate(final int kind, final Object primary, final Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public TypedDelegate(final Context context) {
        this.kind = 6;
        this.secondary = null;
        this.primary = context;
    }

    public TypedDelegate(CustomerModel customerModel) {
        this.kind = 9;
        this.primary = customerModel.Id;
        this.secondary = customerModel.Name;
    }

    /**

     * The boolean is ignored, and key and value land in secondary and primary in that reversed
     * order.
     */
    public TypedDelegate(Object key, Object value, int kind, boolean b) {
        this.kind = kind;
        this.secondary = key;
        this.primary = value;

    }

    /**
     * Kind 17 is a result cache, kind 12 a token map guarded by its own lock object; every other
     * kind stores only a fixed identifier string.
     */
    public TypedDelegate(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 17: {
                this.primary = new AtomicReference();
                this.secondary = new ArrayMap();
                break;
            }
            case 12: {
                this.primary = new Object();
                this.secondary = new LinkedHashMap();
                break;
            }
            default: {
                this.primary = "09AA9087-4157-E311-85BF-005056992C43";
                break;
            }
        }
    }





    @Override
    public ViewModel create(final Class cls) {
        return new ActivityViewModel((FragmentActivity) this.primary, (String) this.secondary);
    }

    @Override
    public ViewModel create(Class cls, CreationExtras extras) {
        // Creation extras are ignored; every class gets the same ActivityViewModel built from the
        // activity and key.
        return this.create(cls);

    }

    public boolean hasKey(final WorkGenerationalId id) {
        // primary is the lock for the token map in kind 12; every map access below takes it.
        synchronized (this.primary) {
            return ((LinkedHashMap) this.secondary).containsKey(id);
        }
    }

    public void cacheResult(final Class modelClass, final Class resourceClass, final Class transcodeClass, final List list) {
        // The cache map is its own lock; the key combines all three classes, so a lookup must
        // match all of them.
        synchronized ((ArrayMap) this.secondary) {
            ((ArrayMap) this.secondary).put(new MultiClassKey(modelClass, resourceClass, transcodeClass), list);
        }
    }

    public CctBackendFactory getBackendFactory(final String key) {
        // The metadata map is built once on first lookup and cached in secondary; a failed lookup
        // caches an empty map, so later calls never retry.
        if ((Map) this.secondary == null) {
            final Context context = (Context) this.primary;
            BaseBundle bundle;
            try {
                final PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    bundle = null;
                } else {
                    // Flag 128 asks PackageManager for the service's meta-data bundle, without
                    // which metaData is null.
                    final ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, (Class) TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        bundle = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException ex) {
                Log.w("BackendRegistry", "Application info not found.");
                bundle = null;
            }
            Map classMap;
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                classMap = Collections.emptyMap();
            } else {
                classMap = new HashMap();
                for (final String metaKey : bundle.keySet()) {
                    final Object value = bundle.get(metaKey);
                    if (value instanceof String && metaKey.startsWith("backend:")) {
                        // The -1 limit keeps trailing empty parts, which the empty check below
                        // then skips, so "a,,b," yields only a and b.
                        for (final String part : ((String) value).split(",", -1)) {
                            final String trim = part.trim();
                            if (trim.isEmpty()) {
                                continue;
                            }
                            // Each listed name maps to the text after the 8-character "backend:"
                            // prefix; a name listed under two keys keeps whichever key is visited
                            // last.
                            classMap.put(trim, metaKey.substring(8));
                        }
                    }
                }
            }
            this.secondary = classMap;
        }
        final String className = (String) ((Map) this.secondary).get(key);
        if (className == null) {
            return null;
        }
        try {
            // Needs a public no-argument constructor; any reflection failure is logged and turns
            // into a null result, never a thrown exception.
            return ((Class<CctBackendFactory>) Class.forName(className).asSubclass(CctBackendFactory.class)).getDeclaredConstructor((Class<?>[]) new Class[0]).newInstance(new Object[0]);
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", (Throwable) e);
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", (Throwable) e);
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", (Throwable) e);
        } catch (NoSuchMethodException e) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Could not instantiate ");
            sb.append(className);
            Log.w("BackendRegistry", sb.toString(), (Throwable) e);
        } catch (InvocationTargetException e) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("Could not instantiate ");
            sb2.append(className);
            Log.w("BackendRegistry", sb2.toString(), (Throwable) e);
        }
        return null;
    }

    public List getTagsForWorkSpec(final String workSpecId) {
        // The null-or-string binding on the single placeholder must happen before the query runs.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }
        final WorkDatabase workDatabase = (WorkDatabase_Impl) this.primary;
        workDatabase.assertNotSuspendingTransaction();
        final Cursor cursor = workDatabase.query(query, null);
        try {
            // Null tag columns are kept as null entries, and cursor and query are always released
            // in finally.
            final ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String string;
                if (cursor.isNull(0)) {
                    string = null;
                } else {
                    string = cursor.getString(0);
                }
                list.add(string);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Matches are collected first and removed afterwards, since removing during the entry
     * iteration would throw ConcurrentModificationException.
     */
    public List removeByWorkSpecId(final String workSpecId) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        synchronized (this.primary) {
            final LinkedHashMap tokens = (LinkedHashMap) this.secondary;
            final LinkedHashMap matching = new LinkedHashMap();
            final Iterator iterator = tokens.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry entry = (Map.Entry) iterator.next();
                if (Intrinsics.areEqual(((WorkGenerationalId) entry.getKey()).getWorkSpecId(), workSpecId)) {
                    matching.put(entry.getKey(), entry.getValue());
                }
            }
            final Iterator keyIterator = matching.keySet().iterator();
            while (keyIterator.hasNext()) {
                ((LinkedHashMap) this.secondary).remove((WorkGenerationalId) keyIterator.next());
            }
            // The returned list keeps the map's insertion order and is a snapshot independent of
            // the map.
            return CollectionsKt.toList((Iterable) matching.values());
        }
    }

    public StartStopToken getOrCreateEntry(final WorkGenerationalId id) {
        synchronized (this.primary) {
            final LinkedHashMap tokens = (LinkedHashMap) this.secondary;
            Object instance;
            // A get-then-put inside the lock, so two callers for the same id always share one
            // token.
            if ((instance = tokens.get(id)) == null) {
                instance = new StartStopToken(id);
                tokens.put(id, instance);
            }
            return (StartStopToken) instance;
        }
    }


    public StartStopToken removeEntry(final WorkGenerationalId id) {
        synchronized (this.primary) {
            return (StartStopToken) ((LinkedHashMap) this.secondary).remove(id);


        }
    }

    @Override
    public void onDismissed() {
        if (this.kind == 16) {
            // MainActivity's update dialog: a forced update closes the screen, otherwise the
            // current condition runs as it does when no update exists.
            final MainActivity mainActivity = (MainActivity) this.secondary;
            if (((AppUpdateInfo) this.primary).forceUpdate) {
                mainActivity.finish();
            } else {
                CurrentCondition.fetch(mainActivity, mainActivity.conditionCallback);
            }
            return;
        }
        final CustomerPortalChangesHistoryFragment customerPortalChangesHistoryFragment = (CustomerPortalChangesHistoryFragment) this.secondary;
        if (customerPortalChangesHistoryFragment.getActivity() == null) {
            return;
        }
        // The activity is finished only when the update flag is set, and only while the fragment
        // is still attached.
        if (((AppUpdateInfo) this.primary).forceUpdate) {
            customerPortalChangesHistoryFragment.getActivity().finish();
        }
    }

    @Override
    public void onExceptionOccurred(final int code, final ServiceException ex) {
        final TicketDetailFragment ticketDetailFragment = (TicketDetailFragment) this.secondary;
        // The request code is ignored; the label passed names the operation for error handling.
        ticketDetailFragment.loadingController.showError(ticketDetailFragment.getActivity(), ex, "TicketDetailFragment.changeReview()");

    }

    @Override
    public void onVersionSelected(final DownloadItem downloadItem) {
        if (this.kind == 16) {
            final MainActivity mainActivity = (MainActivity) this.secondary;
            if (((AppUpdateInfo) this.primary).forceUpdate) {
                mainActivity.finish();
            }
            mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(downloadItem.key)));
            return;
        }
        final CustomerPortalChangesHistoryFragment customerPortalChangesHistoryFragment = (CustomerPortalChangesHistoryFragment) this.secondary;
        if (customerPortalChangesHistoryFragment.getActivity() == null) {
            return;
        }
        if (((AppUpdateInfo) this.primary).forceUpdate) {
            customerPortalChangesHistoryFragment.getActivity().finish();
        }
        // Opens the chosen item's key as a URI in a viewing app, even after finishing the activity
        // above.
        customerPortalChangesHistoryFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(downloadItem.key)));


    }

    @Override
    public String toString() {
        switch (kind) {
             case 13: {
                final StringBuilder sb = new StringBuilder(128);
                sb.append("LoaderManager{");
                // The identity hash in hex tells instances apart even when their own toString is
                // overridden.
                sb.append(Integer.toHexString(System.identityHashCode(this)));
                sb.append(" in ");
                final Object primary = this.primary;
                if (primary == null) {
                    sb.append("null");
                } else {
                    String s = primary.getClass().getSimpleName();
                    // An anonymous class has an empty simple name, so the text after the last dot
                    // of the full name is used, for example "Outer$1" from "a.b.Outer$1".
                    if (s.length() <= 0) {
                        String s2;
                        s = (s2 = primary.getClass().getName());
                        final int lastIndex = s2.lastIndexOf('.');
                        s = s2;
                        if (lastIndex > 0) {
                            s = s2.substring(lastIndex + 1);
                        }
                    }
                    sb.append(s);
                    sb.append('{');
                    sb.append(Integer.toHexString(System.identityHashCode(primary)));
                }
                sb.append("}}");
                return sb.toString();
            }
            case 14: {
                final StringBuilder sb = new StringBuilder();
                sb.append("Bounds{lower=");
                sb.append((Object) this.primary);
                sb.append(" upper=");
                sb.append((Object) this.secondary);
                sb.append("}");
                return sb.toString();
            }
            default: {
                return super.toString();
            }
        }
    }
}
