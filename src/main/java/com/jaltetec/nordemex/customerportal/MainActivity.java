package com.jaltetec.nordemex.customerportal;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.g0_2;
import androidx.appcompat.widget.Toolbar;
import android.content.pm.ShortcutInfo.Builder;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.m0;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import app.notification.NotificationCount;
import app.notification.MarkAsReadResult;
import app.notification.NotificationItem;
import app.notification.NotificationsFragment;

import result.RefreshListener;

import com.jaltetec.nordemex.customerportal.ticket.submit.TicketSubmitActivity;
import com.jaltetec.nordemex.customerportal.ticket.ticketitem.TicketFilterFragment;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import app.messages.MessageItem;
import app.messages.MessageListFragment;

import app.ui.callback.CurrentConditionCallback;

import condition.CurrentCondition;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.ticket2.TicketStatusReason;
import app.ticket2.TicketListRequest;
import app.ticket2.TicketsFragment;
import app.ticket2.TicketStatus;
import app.ticket2.TicketItem;
import app.ticket2.SortDialogFragment;

import selection.ViewTypedItem;

import main.MainActivityRunnable;
import main.MainClickListener;
import androidx.appcompat.app.ActionBarDrawerToggle;

import app.login.ResponseHolder;

import app.update.AppUpdateInfo;

import user.UserInfo;

import app.common2.AppUtils;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final int DEFAULT_MODE;
    private static final String KEY_MODE;
    private static final String KEY_SHOW_ADVERTISEMENT;
    public int mode;
    public boolean showAdvertisement = true;

    public androidx.appcompat.widget.Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public TextView notificationsBadge;
    public TextView messagesBadge;
    public ImageView avatarView;
    public FloatingActionButton createItemFab;

    public TicketsFragment ticketsFragment;
    public NotificationsFragment notificationsFragment;
    public MessageListFragment messagesFragment;

    public ResponseHolder responseHolder;
    public CurrentCondition currentCondition;
    public ActivityResultLauncher permissionLauncher;
    public final l.n_2 appUpdateCallback = new l.n_2(20, this);

    public final CurrentConditionCallback conditionCallback = new CurrentConditionCallback(1, this);
    public final g0_2 syncReceiver = new g0_2(4, this);

    static {
        DEFAULT_MODE = 0;
        KEY_MODE = "key_mode";
        KEY_SHOW_ADVERTISEMENT = "key_show_advertisement";
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_main);

        this.toolbar = this.findViewById(R.id.activity_main__toolbar);
        this.drawerLayout = this.findViewById(R.id.drawer_layout);
        this.navigationView = this.findViewById(R.id.nav_view);

        this.p(this.toolbar);
        this.setTitle("");


        this.responseHolder = com.bumptech.glide.c_2.o(this);

        this.createItemFab = this.findViewById(R.id.activity_main__create_item_fab);

        if (savedInstanceState != null) {
            // Restored before the drawer is built so that the badges can be filled from it further
            // down without waiting for a new fetch.
            this.currentCondition = (CurrentCondition) savedInstanceState.getSerializable("key_current_condition");
            this.mode = savedInstanceState.getInt(KEY_MODE, DEFAULT_MODE);
            // getBoolean defaults to false when the key is absent, but onSaveInstanceState always
            // writes this key, so a restored state carries the value that was saved.
            this.showAdvertisement = savedInstanceState.getBoolean(KEY_SHOW_ADVERTISEMENT);
        } else {
            // Only a fresh launch reads the mode from the intent; when the task is relaunched from
            // Recents the old intent would carry a stale mode, so the activity falls back to the
            // default tickets mode.
            if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
                this.mode = this.getIntent().getIntExtra(KEY_MODE, DEFAULT_MODE);
            }
        }

        // With no response holder the drawer header, the badges and the drawer toggle are never
        // set up, so notificationsBadge, messagesBadge and avatarView stay null; setBadgeCount and
        // styleCountView already allow for null views.
        if (this.responseHolder != null) {
            //navigation drawer header
            final View getHeaderView = this.navigationView.getHeaderView(0);
            final TextView userTitleView = getHeaderView.findViewById(R.id.navigation_drawer_header__text_view_user_title);
            final TextView levelTitleView = getHeaderView.findViewById(R.id.navigation_drawer_header__text_view_level_title);
            this.avatarView = getHeaderView.findViewById(R.id.navigation_drawer_header__image_view_avatar);

            {
                //navigation drawer
                final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                        this,
                        this, this.drawerLayout, this.toolbar
                );

                this.drawerLayout.a(drawerToggle);
                // 8388611 is Gravity.START. The toggle shows the opened state when the start
                // drawer is open at creation, and the closed state otherwise.
                View drawerView = drawerToggle.b.f(8388611);
                if (drawerView != null ? DrawerLayout.o(drawerView) : false) {
                    drawerToggle.d(1.0f);
                } else {
                    drawerToggle.d(0.0f);
                }
                View drawerView1 = drawerToggle.b.f(8388611);
                // The accessibility description follows the same open or closed test, so screen
                // readers announce the action the toggle will perform.
                int resource = (drawerView1 != null ? DrawerLayout.o(drawerView1) : false) ? drawerToggle.e : drawerToggle.d;
                boolean mDrawerSlideAnimationEnabled = drawerToggle.f;
                androidx.appcompat.app.b_2 mActionBarDrawerToggleImpl = drawerToggle.a;
                // This only logs a warning, once per toggle: the flag set below stops it from
                // being logged again.
                if (!mDrawerSlideAnimationEnabled && !mActionBarDrawerToggleImpl.h()) {
                    Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                    drawerToggle.f = true;
                }
                mActionBarDrawerToggleImpl.d(drawerToggle.c, resource);
            }
            //end navigation drawer

            this.navigationView.setNavigationItemSelectedListener(this);

            //notifications badge
            this.notificationsBadge = (TextView) this.navigationView.getMenu().findItem(R.id.menu_activity_main_navigation__item_notifications).getActionView();

            //messages badge
            this.messagesBadge = (TextView) this.navigationView.getMenu().findItem(R.id.menu_activity_main_navigation__item_messages).getActionView();

            this.styleCountView(this.notificationsBadge);
            this.styleCountView(this.messagesBadge);
            // Only happens after a restore, because on a fresh launch currentCondition is still
            // null at this point; a fresh launch gets its condition from onStart.
            if (this.currentCondition != null) {
                this.applyCondition(this.currentCondition);
            }

            userTitleView.setText(this.responseHolder.userInfo.userTitle);
            levelTitleView.setText(this.responseHolder.userInfo.levelTitle);
            this.avatarView.setImageBitmap(this.responseHolder.userInfo.getAvatar(this));

            getHeaderView.setOnClickListener(new MainClickListener(this, 1));
        }

        // On a fresh launch the fragment for the mode is created here. After a restore the
        // fragment manager has already recreated it, so the existing instance is looked up
        // instead, to avoid stacking a duplicate.
        if (savedInstanceState == null) {
            if (this.mode == DEFAULT_MODE) {
                this.showTicketsFragment(true);
                this.navigationView.getMenu()
                        .findItem(R.id.menu_activity_main_navigation__item_tickets)
                        .setChecked(true);
            } else if (this.mode == 1) {
                this.showNotificationsFragment(true);
                this.navigationView.getMenu()
                        .findItem(R.id.menu_activity_main_navigation__item_notifications)
                        .setChecked(true);
            } else if (this.mode == 2) {
                this.showMessagesFragment(true);
                this.navigationView.getMenu()
                        .findItem(R.id.menu_activity_main_navigation__item_messages)
                        .setChecked(true);
            }
        } else {
            // Mode 3 is the filter screen, which sits on the back stack above the tickets
            // fragment, so the tickets fragment is still found by its tag and the tickets menu
            // item stays checked.
            if (this.mode == DEFAULT_MODE || this.mode == 3) {
                this.ticketsFragment = (TicketsFragment) this.k()
                        .C("tag_fragment_tickets");

                //set selected item to tickets item
                this.navigationView.getMenu()
                        .findItem(R.id.menu_activity_main_navigation__item_tickets)
                        .setChecked(true);
            } else if (this.mode == 1) {
                this.notificationsFragment = (NotificationsFragment) this.k()
                        .B(R.id.activity_main__fragment_container);
                //set selected item to notifications item
                this.navigationView.getMenu()
                        .findItem(R.id.menu_activity_main_navigation__item_notifications)
                        .setChecked(true);
            } else if (this.mode == 2) {
                this.messagesFragment = (MessageListFragment) this.k()
                        .B(R.id.activity_main__fragment_container);
                //set selected item to messages item
                this.navigationView.getMenu()
                        .findItem(R.id.menu_activity_main_navigation__item_messages)
                        .setChecked(true);
                // Messages mode hides the create button after a restore.
                if (this.createItemFab.i()) {
                    this.createItemFab.g(null, true);
                }
            }
        }

        this.createItemFab.setOnClickListener(new MainClickListener(this, 0));

        // The filter screen has no create action, so the button stays hidden while it is showing.
        if (this.mode == 3) {
            this.createItemFab.g(null, true);
        }

        // This receiver is unregistered in onDestroy; the two calls must stay paired, or the
        // receiver leaks or unregistering throws.
        ContextCompat.registerReceiver(this, this.syncReceiver, new IntentFilter("com.jaltetec.nordemex.customerportal.ACTION_SYNC"), 4);

        //replace the dynamic shortcuts with the submit ticket shortcut
        final int sdkInt = Build.VERSION.SDK_INT;
        // Dynamic shortcuts exist only from API 25. Clearing them first leaves the submit-ticket
        // shortcut as the only one.
        if (sdkInt >= 25) {
            this.getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();
        }
        h0.e.r(this);
        final Iterator removeListeners = ((ArrayList) h0.e.q(this)).iterator();
        // Any registered shortcut listener ends in a throw here, so this path expects the listener
        // list to be empty.
        if (removeListeners.hasNext()) {
            throw t1.a_2.b(removeListeners);
        }

        final Intent shortcutIntent = new Intent(this, TicketSubmitActivity.class);
        // NEW_TASK together with CLEAR_TASK makes the shortcut open the submit screen in a fresh
        // task, not on top of whatever was open before.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        shortcutIntent.setAction(Intent.ACTION_VIEW);
        final String shortcutLabel = this.getString(R.string.shortcut_submit_ticket_description);
        final PorterDuff.Mode defaultTintMode = IconCompat.k;
        final IconCompat shortcutIcon = IconCompat.b(this.getResources(), this.getPackageName(),
                R.drawable.shortcut_submit_ticket);
        final h0.c_2 shortcut = new h0.c_2();
        shortcut.a = this;
        shortcut.c = shortcutLabel;
        shortcut.d = shortcutIcon;
        shortcut.b = new Intent[]{shortcutIntent};
        // These checks fail the whole onCreate, so the label string resource must never be empty.
        if (TextUtils.isEmpty(shortcutLabel)) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        }
        final Intent[] shortcutIntents = shortcut.b;
        if (shortcutIntents == null || shortcutIntents.length == 0) {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }
        List<h0.c_2> shortcuts = Collections.singletonList(shortcut);
        Objects.requireNonNull(shortcuts);
        // On API 32 and lower the singleton list is copied into a mutable list, because the loop
        // below may remove items from it.
        if (sdkInt <= 32) {
            shortcuts = new ArrayList<>(shortcuts);
        }
        // On API 29 and lower, resource and URI icons (types 4 and 6) are read and turned into
        // bitmap icons. A shortcut whose icon stream cannot be opened or decoded is dropped, not
        // added with a broken icon.
        if (Build.VERSION.SDK_INT <= 29) {
            //turn uri based icons into bitmap icons
            for (final h0.c_2 item : new ArrayList<>(shortcuts)) {
                final IconCompat icon = item.d;
                final int iconType = icon.a;
                if (iconType != 6 && iconType != 4) {
                    continue;
                }
                final InputStream stream = icon.g(this);
                if (stream != null) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    if (bitmap != null) {
                        IconCompat bitmapIcon;
                        // Type 6 turns into an adaptive bitmap icon (5), and every other type into
                        // a plain bitmap icon (1).
                        if (iconType == 6) {
                            bitmapIcon = new IconCompat(5);
                            bitmapIcon.b = bitmap;
                        } else {
                            bitmapIcon = new IconCompat(1);
                            bitmapIcon.b = bitmap;
                        }
                        item.d = bitmapIcon;
                        continue;
                    }
                }
                shortcuts.remove(item);
            }
        }
        addShortcuts:
        {
            if (Build.VERSION.SDK_INT >= 25) {
                final ArrayList<ShortcutInfo> shortcutInfos = new ArrayList<>();
                for (final h0.c_2 item : shortcuts) {
                    h0.a_2.g();
                    final ShortcutInfo.Builder builder = h0.a_2.c(item.a).setShortLabel(item.c).setIntents(item.b);
                    h0.a_2.i(builder, item.d.h(item.a));
                    if (!TextUtils.isEmpty(null)) {
                        h0.a_2.p(builder);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        h0.a_2.q(builder);
                    }
                    h0.a_2.h(builder);
                    final PersistableBundle extras = item.e;
                    if (extras != null) {
                        h0.a_2.j(builder, extras);
                    }
                    final int currentSdkInt = Build.VERSION.SDK_INT;
                    // From API 29 this call is made on the builder directly. On older versions the
                    // same data goes into the extras bundle, which is created first if it is
                    // missing.
                    if (currentSdkInt >= 29) {
                        Builder.n(builder);
                    } else {
                        if (item.e == null) {
                            item.e = new PersistableBundle();
                        }
                        g0.f_2.c(item.e);
                        h0.a_2.j(builder, item.e);
                    }
                    if (currentSdkInt >= 33) {
                        h0.b_2.a(builder);
                    }
                    shortcutInfos.add(builder.build());
                }
                // If the system rejects the shortcuts, for example because of rate limiting, the
                // listener check below is skipped.
                if (!this.getSystemService(ShortcutManager.class).addDynamicShortcuts(shortcutInfos)) {
                    break addShortcuts;
                }
            }
            h0.e.r(this);
            final Iterator addListeners = ((ArrayList) h0.e.q(this)).iterator();
            if (addListeners.hasNext()) {
                throw t1.a_2.b(addListeners);
            }
        }

        //register the notification permission request
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0 && Build.VERSION.SDK_INT >= 33) {
            final ActivityResultContracts permissionContract = new ActivityResultContracts(2);
            final RefreshListener permissionCallback = new RefreshListener(18, this);
            // The request key must be unique for each registration, which is why a shared counter
            // supplies the suffix.
            final String requestKey = "activity_rq#" + this.z.getAndIncrement();
            this.permissionLauncher = this.A.c(requestKey, this, permissionContract, permissionCallback);
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // The condition is saved only when present. After a restore, onStart therefore fetches it
        // again if it was null.
        if (this.currentCondition != null) {
            outState.putSerializable("key_current_condition", this.currentCondition);
        }
        outState.putInt(KEY_MODE, mode);
        outState.putBoolean(KEY_SHOW_ADVERTISEMENT, showAdvertisement);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.activity_main, menu);

        //update filter action item visibility
        menu.findItem(R.id.menu_activity_main__item_ticket_filter)
                .setVisible(mode == DEFAULT_MODE)
                .setIcon((ticketsFragment != null &&
                        ticketsFragment.ticketRequest != null &&
                        (
                                //search title
                                !TextUtils.isEmpty(ticketsFragment.ticketRequest.searchTitle) ||
                                        //ticket product id
                                        !TextUtils.isEmpty(ticketsFragment.ticketRequest.productId) ||
                                        //check status is not all
                                        (ticketsFragment.ticketRequest.status != null && ticketsFragment.ticketRequest.status != TicketStatus.ALL) ||
                                        //check status reason is not all
                                        (ticketsFragment.ticketRequest.statusReason != null && ticketsFragment.ticketRequest.statusReason != TicketStatusReason.All) ||
                                        //service number
                                        !TextUtils.isEmpty(ticketsFragment.ticketRequest.ticketNumber)
                        )
                )
                        ?
                        R.drawable.ic_filter_filtered :
                        R.drawable.ic_filter_not_filtered
                );

        //update sort action item visibility
        menu.findItem(R.id.menu_activity_main__item_ticket_sort)
                .setVisible(mode == DEFAULT_MODE);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.menu_activity_main__item_ticket_filter) {
            if (this.ticketsFragment != null) {
                final TicketListRequest request = this.ticketsFragment.ticketRequest;
                final Fragment fragment = new TicketFilterFragment(
                );

                final Bundle args = new Bundle();
                args.putSerializable("key_ticket_items_request", request);

                fragment.V(args);
                final FragmentManager fragmentManager = this.k();
                final androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
                fragmentTransaction.i(R.id.activity_main__fragment_container, fragment, null);
                fragmentTransaction.c();
                fragmentTransaction.e(false);

                // Mode 3 marks the filter screen. onBackPressed and applyTicketFilter use it to
                // return to tickets mode and bring the create button back.
                this.mode = 3; //Ticket Filter
                this.createItemFab.g(null, true);
            }
            return true;
        } else if (id == R.id.menu_activity_main__item_ticket_sort) {
            if (this.ticketsFragment != null) {
                final TicketListRequest request = this.ticketsFragment.ticketRequest;

                final SortDialogFragment fragment = new SortDialogFragment(

                );

                final Bundle args = new Bundle();
                args.putSerializable("key_ticket_items_request", request);

                fragment.V(args);
                fragment.f0(this.k(), "tag_fragment_ticket_sort_dialog");
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The extra key contains a trailing space. It has to match, character for
                // character, the key the submit screen writes.
                final TicketItem submittedTicket = data != null ? (TicketItem) data.getSerializableExtra("key_submit_ticket ") : null;
                //refresh ticket list
                if (submittedTicket != null && this.ticketsFragment != null && this.ticketsFragment.j() != null) {
                    ((l.n_2) this.ticketsFragment.refreshLayout.f_3).w();
                }
            }
        } else if (requestCode == 102 && data != null) {
            this.handleMarkAsReadResponse((MarkAsReadResult) data.getSerializableExtra("key_mark_as_read_response"));
        } else if (requestCode == 101 && data != null) {
            if (data.getSerializableExtra("key_current_condition") != null) {
                this.applyCondition((CurrentCondition) data.getSerializableExtra("key_current_condition"));
            }
            if (data.getSerializableExtra("key_user_info") != null) {
                this.responseHolder.userInfo = (UserInfo) data.getSerializableExtra("key_user_info");
                if (this.responseHolder.userInfo != null) {
                    this.avatarView.setImageBitmap(this.responseHolder.userInfo.getAvatar(this));
                }
            }
        } else if (requestCode == 103 && data != null) {
            final NotificationCount notificationCount = (NotificationCount) data.getSerializableExtra("key_mark_as_read_response");
            if (notificationCount != null) {
                this.setMessagesCount(notificationCount);
            }
            // selectedPosition is -1 when no message is open. It is reset below so that a later
            // result does not act on a stale row.
            if (this.messagesFragment != null && this.messagesFragment.selectedPosition >= 0) {
                final MessageItem messageItem = (MessageItem) this.messagesFragment.recyclerView.getItems().get(this.messagesFragment.selectedPosition);

                // In "new only" view a message that has been read no longer belongs in the list,
                // so it is removed; in the full list it is only marked read and redrawn.
                if (this.messagesFragment.showNewOnly) {
                    this.messagesFragment.recyclerView.removeItem(this.messagesFragment.selectedPosition);
                } else {
                    messageItem.isNew = false;
                    this.messagesFragment.recyclerView.refreshItem(this.messagesFragment.selectedPosition);
                }

                this.messagesFragment.selectedPosition = -1;
            }
        } else if (requestCode == 104) {
            if (data != null) {
                this.handleMarkAsReadResponse((MarkAsReadResult) data.getSerializableExtra("key_mark_as_read_response"));
            }
            // Request 104 refreshes the navigation even when no data came back.
            this.refreshNavigation();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes an open start drawer first and goes no further.
        final View drawerGravityView = this.drawerLayout.f(8388611);
        if (drawerGravityView != null ? androidx.drawerlayout.widget.DrawerLayout.o(drawerGravityView) : false) {
            this.drawerLayout.d();
        } else {
            if (this.mode == 3) {
                // The work is posted so that it runs after the back stack has popped the filter
                // screen.
                new Handler(Looper.getMainLooper()).post(new MainActivityRunnable(this, 0));
            }
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        this.unregisterReceiver(this.syncReceiver);
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // If an update dialog is already showing, or the version check returns false, the
            // condition is not fetched and nothing is refreshed on this start.
            if (this.k().C("tag_dialog_app_update") != null) {
                return;
            }
            if (!AppUpdateInfo.checkVersion(this, this.appUpdateCallback, this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode, false)) {
                return;
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // A condition that already exists is reused: only the navigation is refreshed, with no
        // refetch.
        if (this.currentCondition == null) {
            CurrentCondition.fetch(this, this.conditionCallback);
        } else {
            this.refreshNavigation();
        }
    }

    /**
     * Does nothing when response is null. Every matching row is marked read and its id is removed
     * from response.readNotifications, so the caller's list gets smaller. The loop stops early
     * once every id has been matched.
     */
    public final void handleMarkAsReadResponse(final MarkAsReadResult response) {
        if (response == null) {
            return;
        }

        if (response.count != null) {
            this.setNotificationsCount(response.count);
        }

        if (this.notificationsFragment != null) {
            final List readNotifications = response.readNotifications;
            if (readNotifications != null && !readNotifications.isEmpty()) {
                final List<ViewTypedItem> items = this.notificationsFragment.recyclerView.getItems();
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        final Object item = items.get(i);
                        if (item instanceof NotificationItem) {
                            final NotificationItem notificationItem = (NotificationItem) item;
                            if (response.readNotifications.contains(notificationItem.id)) {
                                notificationItem.unread = false;
                                this.notificationsFragment.recyclerView.refreshItem(i);
                                // The id is boxed, so remove() takes out the element with that
                                // value and not the element at that index.
                                response.readNotifications.remove(Integer.valueOf(notificationItem.id));
                            }
                            //all read notifications are handled
                            if (response.readNotifications.isEmpty()) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the sort field and sort type as enum ordinals, using the defaults when they are null.
     * Reordering those enums would change what stored values mean.
     */
    public final void applyTicketFilter(final TicketListRequest request, final boolean fromButton) {
        if (this.ticketsFragment != null && request != null) {
            final SharedPreferences preferences = TextUtils.isEmpty(null) ?
                    PreferenceManager.getDefaultSharedPreferences(this) :
                    this.getSharedPreferences((String) null, MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(
                    "key_last_sort_field", (request.sortField != null ? request.sortField : TicketListRequest.DEFAULT_SORT_FIELD).ordinal()
            ).commit();

            //save last used sort type to data storage
            final SharedPreferences preferences1 = TextUtils.isEmpty(null) ?
                    PreferenceManager.getDefaultSharedPreferences(this) :
                    this.getSharedPreferences((String) null, MODE_PRIVATE);
            final SharedPreferences.Editor editor1 = preferences1.edit();
            editor1.putInt(
                    "key_last_sort_type", (request.sortType != null ? request.sortType : TicketListRequest.DEFAULT_SORT_TYPE).ordinal()
            ).commit();

            this.ticketsFragment.ticketRequest = request;
            this.ticketsFragment.shouldRefresh = true;
            final CustomRecyclerView ticketItemsView = this.ticketsFragment.ticketItemsView;
            // Sticky headers are turned on only for the default sort field.
            ticketItemsView.setStickyEnabled((request.sortField != null ? request.sortField : TicketListRequest.DEFAULT_SORT_FIELD) == TicketListRequest.DEFAULT_SORT_FIELD);
            // When the filter screen's button is used, the screen is popped off and tickets mode
            // comes back; the shouldRefresh flag covers the reload. Otherwise the list is
            // refreshed at once.
            if (!fromButton) {
                this.ticketsFragment.refresh();
            }

            if (fromButton) {
                this.k().N();
                this.mode = DEFAULT_MODE;
                new Handler(Looper.getMainLooper()).post(new MainActivityRunnable(this, 1));
            }
        }
    }

    /**
     * The new-version dot is shown only when a positive stored latest version is above the
     * installed versionCode. For example, stored 42 against installed 40 shows the dot, and stored
     * 0 never does.
     */
    public final void refreshNavigation() {
        final Menu menu = this.navigationView.getMenu();
        if (menu != null) {
            final SharedPreferences preferences = TextUtils.isEmpty("client_config") ?
                    PreferenceManager.getDefaultSharedPreferences(this) :
                    this.getSharedPreferences("client_config", MODE_PRIVATE);
            //check has new version available
            int latesVersionCode = preferences.getInt("key_latest_version", 0);
            boolean hasNewVersion = false;
            try {
                if (latesVersionCode > 0 && latesVersionCode > this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode) {
                    hasNewVersion = true;
                }

                final MenuItem item = menu.findItem(R.id.menu_navigation_drawer__item_changes_history);
                if (item != null) {
                    final ImageView imageView = (ImageView) item.getActionView();
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.ic_new_version_available);
                        imageView.setVisibility(hasNewVersion ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }

        if (this.mode == DEFAULT_MODE && this.ticketsFragment != null) {
            this.ticketsFragment.refresh();
        }
        if (this.mode == 1 && this.notificationsFragment != null) {
            this.notificationsFragment.refresh();
        }
        // Skipped while a load is running, so that two requests for page 1 do not overlap.
        if (this.mode == 2 && this.messagesFragment != null && this.messagesFragment.j() != null && !this.messagesFragment.loading) {
            //reload messages from the first page
            this.messagesFragment.recyclerView.setPageNumber(1);
            this.messagesFragment.recyclerView.clearItems();
            this.messagesFragment.messagesLoader.loadPage(1, this.messagesFragment.showNewOnly);
            this.messagesFragment.loading = true;
        }
    }

    /**
     * Counts from 1 to 99 are shown as digits and anything above 99 as "99+". Zero or a negative
     * count clears the badge. For example, 150 gives "99+" and 0 gives an empty badge.
     */
    public static void setBadgeCount(final TextView badge, final NotificationCount count) {
        if (badge != null && count != null) {
            if (count.unreadCount > 0 && count.unreadCount <= 99) {
                badge.setText(AppUtils.toPersianDigits(String.valueOf((long) count.unreadCount)));
            } else if (count.unreadCount > 99) {
                badge.setText(AppUtils.toPersianDigits("99+"));
            } else {
                badge.setText("");
            }
        }
    }

    /**
     * Creates a condition if none exists, so that the count survives into onSaveInstanceState.
     */
    public final void setNotificationsCount(final NotificationCount count) {
        if (this.currentCondition == null) {
            this.currentCondition = new CurrentCondition();
        }
        this.currentCondition.notificationsCount = count;
        setBadgeCount(this.notificationsBadge, count);
    }

    public final void setMessagesCount(final NotificationCount count) {
        if (this.currentCondition == null) {
            this.currentCondition = new CurrentCondition();
        }
        this.currentCondition.messagesCount = count;
        setBadgeCount(this.messagesBadge, count);
    }

    /**
     * Pops the whole back stack (-1 with the inclusive flag) before replacing the container, so
     * that a filter screen left over is not still on the stack under the new fragment.
     */
    public final void showTicketsFragment(final boolean shouldWaitForInit) {
        final FragmentManager manager = this.k();
        manager.w(new m0(manager, -1, 1), false);

        this.ticketsFragment = new TicketsFragment();
        final Bundle args = new Bundle();
        args.putBoolean("key_should_wait_for_init", shouldWaitForInit);
        this.ticketsFragment.V(args);

        final FragmentManager fragmentManager = this.k();
        final androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
        fragmentTransaction.i(R.id.activity_main__fragment_container, this.ticketsFragment, "tag_fragment_tickets");
        fragmentTransaction.e(false);

        this.mode = DEFAULT_MODE;
        if (!this.createItemFab.i()) {
            this.createItemFab.l(null, true);
        }
    }

    public final void showNotificationsFragment(final boolean shouldWaitForInit) {
        final FragmentManager manager = this.k();
        manager.w(new m0(manager, -1, 1), false);

        this.notificationsFragment = new NotificationsFragment();
        final Bundle args = new Bundle();
        args.putBoolean("key_should_wait_for_init", shouldWaitForInit);
        this.notificationsFragment.V(args);

        final FragmentManager fragmentManager = this.k();
        final androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
        fragmentTransaction.i(R.id.activity_main__fragment_container, this.notificationsFragment, null);
        fragmentTransaction.e(false);

        this.mode = 1; //Notifications mode
        if (!this.createItemFab.i()) {
            this.createItemFab.l(null, true);
        }
    }

    public final void showMessagesFragment(final boolean shouldWaitForInit) {
        final FragmentManager manager = this.k();
        manager.w(new m0(manager, -1, 1), false);

        this.messagesFragment = new MessageListFragment();
        final Bundle args = new Bundle();
        args.putBoolean("key_should_wait_for_init", shouldWaitForInit);
        this.messagesFragment.V(args);

        final FragmentManager fragmentManager = this.k();
        final androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
        fragmentTransaction.i(R.id.activity_main__fragment_container, this.messagesFragment, null);
        fragmentTransaction.e(false);

        this.mode = 2; //Messages mode
        if (!this.createItemFab.i()) {
            this.createItemFab.l(null, true);
        }
    }

    /**
     * condition must not be null. Counts that are null leave the badges as they were.
     */
    public final void applyCondition(final CurrentCondition condition) {
        this.currentCondition = condition;

        if (condition.notificationsCount != null) {
            this.setNotificationsCount(condition.notificationsCount);
        }
        if (condition.messagesCount != null) {
            this.setMessagesCount(condition.messagesCount);
        }
    }

    public final void styleCountView(final TextView textView) {
        if (textView == null) {
            return;
        }

        textView.setMinWidth(this.getResources().getDimensionPixelSize(R.dimen.activity_main__count_text_view_min_width));
        textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        textView.setTypeface(AppUtils.getAppTypeface(this), Typeface.BOLD);
        textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
    }
}
