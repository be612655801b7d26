/*
 * Main screen that hosts one of three lists (tickets, notifications or messages) in a single
 * fragment container, behind a navigation drawer whose header and badges are filled from the
 * logged-in user data. The int field mode records which list is showing, with 3 meaning the ticket
 * filter is pushed over the tickets list; onCreate, the options menu, back handling and
 * refreshNavigation all branch on it, and it survives recreation through the saved-state Bundle.
 * Unread counts and the advertisement come in as a CurrentCondition, which onStart fetches once
 * and later results from other screens update. Screens started for a result report marked-as-read
 * items, new tickets or profile changes through onActivityResult, which patches the visible list
 * rows and badges without reloading them.
 */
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import app.notification.NotificationCount;
import app.notification.MarkAsReadResult;
import app.notification.NotificationItem;
import app.notification.NotificationHost;

import callbacks.RefreshListener;

import com.jaltetec.nordemex.customerportal.ticket.submit.TicketSubmitActivity;
import com.jaltetec.nordemex.customerportal.ticket.ticketitem.TicketFilterFragment;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import app.messages.MessageItem;
import app.messages.MessageListFragment;

import app.ui.callback.CurrentConditionCallback;

import app.condition.CurrentCondition;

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

import update.AppUpdateHelper;

import app.user.UserProfile;

import app.common2.AppUtils;

import ads.AdManager;
import app.menu.TypedWrapper;
import app.dialog.MultiTaskRunnable;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentTransaction;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Mode numbers: 0 tickets, 1 notifications, 2 messages, 3 ticket filter over the tickets list;
     * DEFAULT_MODE is the tickets value.
     */
    public static final int DEFAULT_MODE;
    private static final String KEY_MODE;
    private static final String KEY_SHOW_ADVERTISEMENT;
    /**
     * Which screen fills the container; set by every show method, the filter action and
     * applyTicketFilter, and written to the saved-state Bundle so a recreated activity picks the
     * matching fragment and menu check.
     */
    public int mode;
    /**
     * Kept across recreation through KEY_SHOW_ADVERTISEMENT; onCreate restores it with getBoolean,
     * which yields false if the key is missing.
     */
    public boolean showAdvertisement = true;

    public androidx.appcompat.widget.Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public TextView notificationsBadge;
    public TextView messagesBadge;
    public ImageView avatarView;
    public FloatingActionButton createItemFab;

    /**
     * Each fragment reference is set by its show method or looked up again after recreation; any
     * of them can be null when that list has never been shown.
     */
    public TicketsFragment ticketsFragment;
    public NotificationHost notificationsFragment;
    public MessageListFragment messagesFragment;

    public ResponseHolder responseHolder;
    public CurrentCondition currentCondition;
    /**
     * Stays null unless onCreate registered it, which happens only on API 33+ when notification
     * permission is not yet granted.
     */
    public ActivityResultLauncher permissionLauncher;
    /**
     * Callback given to AppUpdateHelper.checkVersion in onStart.
     */
    public final TypedWrapper appUpdateCallback = new TypedWrapper(20, this);
    public AdManager adManager;
    public boolean adsLoaded;

    /**
     * Callback given to CurrentCondition.fetch in onStart when no condition is held yet.
     */
    public final CurrentConditionCallback conditionCallback = new CurrentConditionCallback(1, this);
    /**
     * Registered for the ACTION_SYNC broadcast in onCreate and unregistered in onDestroy, so it
     * lives exactly as long as the activity.
     */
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

        // The toolbar must be the support action bar before the drawer toggle below attaches to
        // it; the empty title leaves the toolbar showing no text.
        this.setSupportActionBar(this.toolbar);
        this.setTitle("");


        this.responseHolder = com.bumptech.glide.c_2.o(this);

        this.createItemFab = this.findViewById(R.id.activity_main__create_item_fab);

        // A restored state wins over the launch intent, so rotating while on messages keeps mode 2
        // even if the intent asked for tickets.
        if (savedInstanceState != null) {
            this.currentCondition = (CurrentCondition) savedInstanceState.getSerializable("key_current_condition");
            this.mode = savedInstanceState.getInt(KEY_MODE, DEFAULT_MODE);
            this.showAdvertisement = savedInstanceState.getBoolean(KEY_SHOW_ADVERTISEMENT);
        } else {
            // When the task is reopened from recents the old launch intent is delivered again; its
            // mode extra is then ignored and mode keeps its field default of 0, the tickets list.
            if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
                this.mode = this.getIntent().getIntExtra(KEY_MODE, DEFAULT_MODE);
            }
        }

        // Drawer toggle, item listener, badges and header are wired only when user data is
        // present; otherwise the badge and avatar fields stay null, which styleCountView and
        // setBadgeCount tolerate.
        if (this.responseHolder != null) {
            //navigation drawer header
            final View getHeaderView = this.navigationView.getHeaderView(0);
            final TextView userTitleView = getHeaderView.findViewById(R.id.navigation_drawer_header__text_view_user_title);
            final TextView levelTitleView = getHeaderView.findViewById(R.id.navigation_drawer_header__text_view_level_title);
            this.avatarView = getHeaderView.findViewById(R.id.navigation_drawer_header__image_view_avatar);

            {
                //navigation drawer
                final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                        this, this.drawerLayout, this.toolbar,
                        R.string.navigation_drawer_open, R.string.navigation_drawer_close
                );

                // The toggle must both listen to the drawer and be synced once so the hamburger
                // icon matches the drawer's current open or closed state.
                this.drawerLayout.addDrawerListener(drawerToggle);
                drawerToggle.syncState();
            }
            //end navigation drawer

            this.navigationView.setNavigationItemSelectedListener(this);

            //notifications badge
            this.notificationsBadge = (TextView) this.navigationView.getMenu().findItem(R.id.menu_activity_main_navigation__item_notifications).getActionView();

            //messages badge
            this.messagesBadge = (TextView) this.navigationView.getMenu().findItem(R.id.menu_activity_main_navigation__item_messages).getActionView();

            this.styleCountView(this.notificationsBadge);
            this.styleCountView(this.messagesBadge);
            // On recreation the restored condition is pushed into the freshly found badges at
            // once, so counts show before any new fetch.
            if (this.currentCondition != null) {
                this.applyCondition(this.currentCondition);
            }

            userTitleView.setText(this.responseHolder.userInfo.fullName);
            levelTitleView.setText(this.responseHolder.userInfo.level);
            this.avatarView.setImageBitmap(this.responseHolder.userInfo.getAvatar(this));

            // Tapping anywhere on the drawer header goes to MainClickListener with case 1.
            getHeaderView.setOnClickListener(new MainClickListener(this, 1));
        }

        // First launch creates the fragment for the requested mode; after recreation the
        // FragmentManager has already restored the fragments, so they are only looked up again,
        // never recreated, to avoid stacking a second copy in the container.
        if (savedInstanceState == null) {
            // shouldWaitForInit is true in all three first-launch calls here.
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
            // Mode 3 also resolves the tickets fragment, by its tag, because the filter fragment
            // sits on top of it in the back stack and the tickets fragment is still what the
            // filter edits.
            if (this.mode == DEFAULT_MODE || this.mode == 3) {
                this.ticketsFragment = (TicketsFragment) this.getSupportFragmentManager()
                        .findFragmentByTag("tag_fragment_tickets");

                //set selected item to tickets item
                this.navigationView.getMenu()
                        .findItem(R.id.menu_activity_main_navigation__item_tickets)
                        .setChecked(true);
            } else if (this.mode == 1) {
                // The notifications and messages fragments are added without a tag, so they are
                // found by the container id instead.
                this.notificationsFragment = (NotificationHost) this.getSupportFragmentManager()
                        .findFragmentById(R.id.activity_main__fragment_container);
                //set selected item to notifications item
                this.navigationView.getMenu()
                        .findItem(R.id.menu_activity_main_navigation__item_notifications)
                        .setChecked(true);
            } else if (this.mode == 2) {
                this.messagesFragment = (MessageListFragment) this.getSupportFragmentManager()
                        .findFragmentById(R.id.activity_main__fragment_container);
                //set selected item to messages item
                this.navigationView.getMenu()
                        .findItem(R.id.menu_activity_main_navigation__item_messages)
                        .setChecked(true);
                // The messages list restores with the create button hidden.
                if (this.createItemFab.isOrWillBeShown()) {
                    this.createItemFab.hide();
                }
            }
        }

        // MainClickListener case 0 handles the create button for every mode.
        this.createItemFab.setOnClickListener(new MainClickListener(this, 0));

        // The create button stays hidden while the filter fragment is shown, matching what the
        // filter action does when it pushes it.
        if (this.mode == 3) {
            this.createItemFab.hide();
        }

        // From API 33 registerReceiver must be given an export flag for receivers of non-system
        // broadcasts, so the overload with a flags argument is used there.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(this.syncReceiver, new IntentFilter("com.jaltetec.nordemex.customerportal.ACTION_SYNC"), 4);
        } else {
            this.registerReceiver(this.syncReceiver, new IntentFilter("com.jaltetec.nordemex.customerportal.ACTION_SYNC"));
        }

        //replace the dynamic shortcuts with the submit ticket shortcut
        // Dynamic shortcuts exist only from API 25. Clearing them first leaves the submit-ticket
        // shortcut as the only one.
        ShortcutManagerCompat.removeAllDynamicShortcuts(this);

        final Intent shortcutIntent = new Intent(this, TicketSubmitActivity.class);
        // NEW_TASK with CLEAR_TASK makes a shortcut launch start a fresh task with the submit
        // screen as its root, instead of landing on top of an existing main screen.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        shortcutIntent.setAction(Intent.ACTION_VIEW);
        final String shortcutLabel = this.getString(R.string.shortcut_submit_ticket_description);
        final IconCompat shortcutIcon = IconCompat.createWithResource(this.getResources(), this.getPackageName(),
                R.drawable.shortcut_submit_ticket);
        // The fixed id means each onCreate publishes the same single shortcut again, right after
        // all dynamic shortcuts were cleared.
        final ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, "submit_ticket_shortcut")
                .setShortLabel(shortcutLabel).setIcon(shortcutIcon).setIntent(shortcutIntent).build();
        ShortcutManagerCompat.addDynamicShortcuts(this, Collections.singletonList(shortcut));

        //register the notification permission request
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0 && Build.VERSION.SDK_INT >= 33) {
            // The launcher is only registered here, inside onCreate, because
            // registerForActivityResult must be called before the activity is started; launching
            // it is left to other code.
            this.permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new RefreshListener(18, this));
        }
    }

    /**
     * The drawer closes first; MultiTaskRunnable 23 then switches the screen for the chosen item.
     */
    @Override
    public final boolean onNavigationItemSelected(final MenuItem item) {
        // Returning true below marks the tapped item as the checked one in the navigation view.
        this.drawerLayout.closeDrawer(GravityCompat.START);
        // The switch is posted to the main looper so it runs after this callback returns rather
        // than inside the menu's own dispatch.
        new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(23, this, item));
        return true;
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // The condition is written only when present; on restore getSerializable then returns null
        // and onStart fetches it again.
        if (this.currentCondition != null) {
            outState.putSerializable("key_current_condition", this.currentCondition);
        }
        outState.putInt(KEY_MODE, mode);
        outState.putBoolean(KEY_SHOW_ADVERTISEMENT, showAdvertisement);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // onCreateOptionsMenu runs again whenever the menu is invalidated, so the filter icon and
        // the visibility of both actions track the current mode and request.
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
        // Both ticket actions return true even with no tickets fragment, so the click is consumed
        // and never reaches super.
        if (id == R.id.menu_activity_main__item_ticket_filter) {
            if (this.ticketsFragment != null) {
                final TicketListRequest request = this.ticketsFragment.ticketRequest;
                final Fragment fragment = new TicketFilterFragment(
                );

                final Bundle args = new Bundle();
                args.putSerializable("key_ticket_items_request", request);

                fragment.setArguments(args);
                final FragmentManager fragmentManager = this.getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The filter fragment replaces the tickets list and goes on the back stack, so
                // Back pops it and brings the list back.
                fragmentTransaction.replace(R.id.activity_main__fragment_container, fragment, null);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                // Mode 3 hides the filter and sort actions on the next menu build and makes
                // onBackPressed post the restore runnable.
                this.mode = 3; //Ticket Filter
                this.createItemFab.hide();
            }
            return true;
        } else if (id == R.id.menu_activity_main__item_ticket_sort) {
            if (this.ticketsFragment != null) {
                final TicketListRequest request = this.ticketsFragment.ticketRequest;

                // The sort dialog floats over the list, so unlike the filter action it leaves mode
                // and the create button unchanged.
                final SortDialogFragment fragment = new SortDialogFragment(

                );

                final Bundle args = new Bundle();
                args.putSerializable("key_ticket_items_request", request);

                fragment.setArguments(args);
                fragment.show(this.getSupportFragmentManager(), "tag_fragment_ticket_sort_dialog");
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1 refreshes tickets only when the result is OK, carries a submitted
        // TicketItem and the tickets fragment is still attached to an activity.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                final TicketItem submittedTicket = data != null ? (TicketItem) data.getSerializableExtra("key_submit_ticket ") : null;
                //refresh ticket list
                if (submittedTicket != null && this.ticketsFragment != null && this.ticketsFragment.getActivity() != null) {
                    ((TypedWrapper) this.ticketsFragment.ticketItemsController.f_3).onSelectionEnded();
                }
            }
        } else if (requestCode == 102 && data != null) {
            // Codes 102 and 104 both carry a MarkAsReadResult; code 104 also refreshes navigation
            // even when no data came back.
            this.handleMarkAsReadResponse((MarkAsReadResult) data.getSerializableExtra("key_mark_as_read_response"));
        } else if (requestCode == 101 && data != null) {
            // Code 101 returns an updated condition and user profile; each is applied only when
            // present, and a new profile also replaces the drawer avatar.
            if (data.getSerializableExtra("key_current_condition") != null) {
                this.applyCondition((CurrentCondition) data.getSerializableExtra("key_current_condition"));
            }
            if (data.getSerializableExtra("key_user_info") != null) {
                this.responseHolder.userInfo = (UserProfile) data.getSerializableExtra("key_user_info");
                if (this.responseHolder.userInfo != null) {
                    this.avatarView.setImageBitmap(this.responseHolder.userInfo.getAvatar(this));
                }
            }
        } else if (requestCode == 103 && data != null) {
            // Code 103 reuses the mark-as-read key but carries a NotificationCount, which updates
            // the messages badge, not the notifications badge.
            final NotificationCount notificationCount = (NotificationCount) data.getSerializableExtra("key_mark_as_read_response");
            if (notificationCount != null) {
                this.setMessagesCount(notificationCount);
            }
            // selectedPosition is at least 0 only when a message row was opened; it is reset to -1
            // afterwards so a second result cannot touch the same row again.
            if (this.messagesFragment != null && this.messagesFragment.selectedPosition >= 0) {
                final MessageItem messageItem = (MessageItem) this.messagesFragment.recyclerView.getItems().get(this.messagesFragment.selectedPosition);

                // A read message no longer belongs in a list filtered to new items, so it is
                // removed there; in the full list it stays and is only redrawn as read.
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
            this.refreshNavigation();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        // An open drawer takes the back press alone; the activity and its back stack are
        // untouched.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawers();
        } else {
            if (this.mode == 3) {
                // The runnable is posted, so it runs after super.onBackPressed below has popped
                // the filter fragment.
                new Handler(Looper.getMainLooper()).post(new MainActivityRunnable(this, 0));
            }
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        this.unregisterReceiver(this.syncReceiver);
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // An update dialog already showing stops the rest of onStart, so no condition fetch or
            // refresh runs behind it.
            if (this.getSupportFragmentManager().findFragmentByTag("tag_dialog_app_update") != null) {
                return;
            }
            // When checkVersion returns false, onStart stops here too; a missing package info is
            // swallowed and falls through to the fetch or refresh.
            if (!AppUpdateHelper.checkVersion(this, this.appUpdateCallback, this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode, false)) {
                return;
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // The condition is fetched only once; later starts just refresh navigation and the current
        // list.
        if (this.currentCondition == null) {
            CurrentCondition.fetch(this, this.conditionCallback);
        } else {
            this.refreshNavigation();
        }
    }

    /**
     * Marks notification rows as read in place and updates the badge; a null response does
     * nothing.
     */
    public final void handleMarkAsReadResponse(final MarkAsReadResult response) {
        if (response == null) {
            return;
        }

        if (response.count != null) {
            this.setNotificationsCount(response.count);
        }

        // Rows are only patched while the notifications fragment exists; otherwise only the badge
        // changes.
        if (this.notificationsFragment != null) {
            final List readNotifications = response.readNotifications;
            if (readNotifications != null && !readNotifications.isEmpty()) {
                final List<ViewTypedItem> items = this.notificationsFragment.customRecyclerView.getItems();
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        final Object item = items.get(i);
                        if (item instanceof NotificationItem) {
                            final NotificationItem notificationItem = (NotificationItem) item;
                            // Each matched id is removed from the response's own list, which is
                            // changed in place, so the loop can stop once every reported id is
                            // found, e.g. reading ids 7 and 9 stops right after the row for 9.
                            if (response.readNotifications.contains(notificationItem.id)) {
                                notificationItem.isNew = false;
                                this.notificationsFragment.customRecyclerView.refreshItem(i);
                                // Integer.valueOf makes remove act on the object, not the index;
                                // remove(int) would drop the element at position id instead.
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
     * fromButton true means the filter fragment's own button sent the request; false means the
     * request came from somewhere else, such as the sort dialog, and the list is refreshed at
     * once.
     */
    public final void applyTicketFilter(final TicketListRequest request, final boolean fromButton) {
        if (this.ticketsFragment != null && request != null) {
            // TextUtils.isEmpty(null) is true, so both writes go to the default shared
            // preferences.
            final SharedPreferences preferences = TextUtils.isEmpty(null) ?
                    PreferenceManager.getDefaultSharedPreferences(this) :
                    this.getSharedPreferences((String) null, MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            // The last sort field and type are stored as enum ordinals, falling back to the
            // defaults when null; commit writes synchronously before the next step.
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
            // The fragment gets the new request and a pending-refresh flag; whether it reloads now
            // depends on fromButton below.
            this.ticketsFragment.refreshPending = true;
            final CustomRecyclerView ticketItemsView = this.ticketsFragment.ticketItemsView;
            // Sticky headers stay on only for the default sort field, e.g. a null sortField counts
            // as the default and keeps them on.
            ticketItemsView.setStickyEnabled((request.sortField != null ? request.sortField : TicketListRequest.DEFAULT_SORT_FIELD) == TicketListRequest.DEFAULT_SORT_FIELD);
            if (!fromButton) {
                this.ticketsFragment.refresh();
            }

            if (fromButton) {
                // The filter fragment is popped, mode goes back to tickets, and runnable case 1 is
                // posted to run after the pop.
                this.getSupportFragmentManager().popBackStack();
                this.mode = DEFAULT_MODE;
                new Handler(Looper.getMainLooper()).post(new MainActivityRunnable(this, 1));
            }
        }
    }

    /**
     * Updates the new-version marker in the drawer and refreshes whichever list the current mode
     * shows.
     */
    public final void refreshNavigation() {
        final Menu menu = this.navigationView.getMenu();
        if (menu != null) {
            // "client_config" is not empty, so the named preferences file is used.
            final SharedPreferences preferences = TextUtils.isEmpty("client_config") ?
                    PreferenceManager.getDefaultSharedPreferences(this) :
                    this.getSharedPreferences("client_config", MODE_PRIVATE);
            //check has new version available
            int latesVersionCode = preferences.getInt("key_latest_version", 0);
            boolean hasNewVersion = false;
            try {
                // The stored code defaults to 0, which never counts as new; for example a stored
                // 42 against an installed 40 shows the marker, while 40 against 40 hides it.
                if (latesVersionCode > 0 && latesVersionCode > this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode) {
                    hasNewVersion = true;
                }

                final MenuItem item = menu.findItem(R.id.menu_navigation_drawer__item_changes_history);
                if (item != null) {
                    final ImageView imageView = (ImageView) item.getActionView();
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.ic_new_version_available);
                        // INVISIBLE rather than GONE keeps the action view's space, so the menu
                        // item's layout does not shift when the marker toggles.
                        imageView.setVisibility(hasNewVersion ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }

        // Only the list matching the current mode is refreshed; in mode 3 none is.
        if (this.mode == DEFAULT_MODE && this.ticketsFragment != null) {
            this.ticketsFragment.refresh();
        }
        if (this.mode == 1 && this.notificationsFragment != null) {
            this.notificationsFragment.refresh();
        }
        // Messages are loaded here only until the first load is done; the flag is set after the
        // request so later refreshes skip it.
        if (this.mode == 2 && this.messagesFragment != null && this.messagesFragment.getActivity() != null && !this.messagesFragment.initialLoadDone) {
            //reload messages from the first page
            this.messagesFragment.recyclerView.setPageNumber(1);
            this.messagesFragment.recyclerView.showProgress();
            this.messagesFragment.presenter.loadNotifications(1, this.messagesFragment.showNewOnly);
            this.messagesFragment.initialLoadDone = true;
        }
    }

    /**
     * Static so both badges share it; a null badge or count does nothing.
     */
    public static void setBadgeCount(final TextView badge, final NotificationCount count) {
        if (badge != null && count != null) {
            // For example 5 becomes "5", 150 becomes "99+", and 0 or a negative count clears the
            // text; both strings pass through AppUtils.toPersianDigits.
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
     * The condition object is created on first use so the count is stored and later saved with the
     * instance state.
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
     * Clears the whole back stack, including a pushed filter fragment, then places a new tickets
     * fragment in the container.
     */
    public final void showTicketsFragment(final boolean shouldWaitForInit) {
        final FragmentManager manager = this.getSupportFragmentManager();
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        this.ticketsFragment = new TicketsFragment();
        final Bundle args = new Bundle();
        args.putBoolean("key_should_wait_for_init", shouldWaitForInit);
        this.ticketsFragment.setArguments(args);

        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Only the tickets fragment gets a tag, which onCreate uses to find it again after
        // recreation in modes 0 and 3.
        fragmentTransaction.replace(R.id.activity_main__fragment_container, this.ticketsFragment, "tag_fragment_tickets");
        fragmentTransaction.commit();

        // Mode is set right away, so a menu rebuild shows the ticket actions again.
        this.mode = DEFAULT_MODE;
        if (!this.createItemFab.isOrWillBeShown()) {
            this.createItemFab.show();
        }
    }

    /**
     * Like showTicketsFragment but for notifications; added without a tag, so it is found by
     * container id after recreation.
     */
    public final void showNotificationsFragment(final boolean shouldWaitForInit) {
        final FragmentManager manager = this.getSupportFragmentManager();
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        this.notificationsFragment = new NotificationHost();
        final Bundle args = new Bundle();
        args.putBoolean("key_should_wait_for_init", shouldWaitForInit);
        this.notificationsFragment.setArguments(args);

        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_main__fragment_container, this.notificationsFragment, null);
        fragmentTransaction.commit();

        this.mode = 1; //Notifications mode
        if (!this.createItemFab.isOrWillBeShown()) {
            this.createItemFab.show();
        }
    }

    /**
     * Like showTicketsFragment but for messages; added without a tag, so it is found by container
     * id after recreation.
     */
    public final void showMessagesFragment(final boolean shouldWaitForInit) {
        final FragmentManager manager = this.getSupportFragmentManager();
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        this.messagesFragment = new MessageListFragment();
        final Bundle args = new Bundle();
        args.putBoolean("key_should_wait_for_init", shouldWaitForInit);
        this.messagesFragment.setArguments(args);

        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_main__fragment_container, this.messagesFragment, null);
        fragmentTransaction.commit();

        this.mode = 2; //Messages mode
        if (!this.createItemFab.isOrWillBeShown()) {
            this.createItemFab.show();
        }
    }

    public final void applyCondition(final CurrentCondition condition) {
        // Assigned first so the count setters below update this object rather than create a new
        // one.
        this.currentCondition = condition;

        // A null count leaves the matching badge as it was.
        if (condition.notificationsCount != null) {
            this.setNotificationsCount(condition.notificationsCount);
        }
        if (condition.messagesCount != null) {
            this.setMessagesCount(condition.messagesCount);
        }
        // The ticket list shows the advertisement once it is known.
        if (condition.advertisement != null) {
            // A new AdManager is made for each condition that carries an advertisement; without
            // one, the previous manager and adsLoaded stay as they were.
            this.adManager = new AdManager();
            this.adManager.ticketsAdvertisement = condition.advertisement;
            this.adsLoaded = true;
        }
    }

    /**
     * Gives a drawer count view its shared look; a null view, as when the menu item has no action
     * view, is skipped.
     */
    public final void styleCountView(final TextView textView) {
        if (textView == null) {
            return;
        }

        textView.setMinWidth(this.getResources().getDimensionPixelSize(R.dimen.activity_main__count_text_view_min_width));
        // END with locale text direction keeps the count on the trailing side in both
        // left-to-right and right-to-left layouts.
        textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        textView.setTypeface(AppUtils.getAppTypeface(this), Typeface.BOLD);
        textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
    }
}
