/*
 * Keeps the app's account state in the Android AccountManager under the account type
 * "ir.jaltetec.nordemex", and most methods work on the first account of that type. User-data
 * entries hold the login time and, under caller-chosen keys, module lists stored as JSON arrays of
 * AppModule. hasModule and removeModule parse these arrays, setModules writes one, and
 * migrateModules rewrites an older text format into the array form. refreshAuthToken and
 * storeAuthToken handle the "Full access" token, and refresh results reach an AuthListener through
 * TokenCallback. knownPackages lists the packages that LogoutCallback notifies.
 */
package account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jaltetec.nordemex.common.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import json.JsonParser;
import app.nordemex.resources.AppModule;
import app.nordemex.resources.AppModuleList;

public abstract class AccountHelper
{
    /**
     * Package names that LogoutCallback sends the logout broadcast to, one explicit Intent per
     * entry.
     */
    public static final ArrayList knownPackages = new ArrayList<>();

    static
    {
        knownPackages.add("com.jaltetec.nordemex.base");
        knownPackages.add("com.jaltetec.nordemex.correspondence");
        knownPackages.add("com.jaltetec.nordemex.ess");
        knownPackages.add("com.jaltetec.nordemex.organizer");
        knownPackages.add("com.jaltetec.nordemex.mobileassetcollector");
        knownPackages.add("com.jaltetec.nordemex.didgahsaferemotetool");
        knownPackages.add("com.jaltetec.nordemex.inventory");
        knownPackages.add("com.jaltetec.nordemex.taskmanager");
        knownPackages.add("com.jaltetec.nordemex.edms");
        knownPackages.add("com.jaltetec.nordemex.bpms");
    }

    /**
     * Takes the first element of the AccountManager array and returns null when ctx is null or no
     * account of the type exists; the other lookups here build on this choice.
     */
    public static Account getAccount(Context ctx)
    {
        if (ctx == null)
            return null;
        AccountManager am = AccountManager.get(ctx);
        Account[] accounts = am.getAccountsByType("ir.jaltetec.nordemex");
        if (accounts.length == 0)
            return null;
        return accounts[0];
    }

    /**
     * Uses the same first-account lookup as getAccount but returns only the name, or null in the
     * same two cases.
     */
    public static String getAccountName(Context ctx)
    {
        if (ctx == null)
            return null;
        AccountManager am = AccountManager.get(ctx);
        Account[] accounts = am.getAccountsByType("ir.jaltetec.nordemex");
        if (accounts.length == 0)
            return null;
        return accounts[0].name;
    }

    /**
     * Returns null without a context or an account, and also when the "login_time" entry was never
     * set, because getUserData gives null for a missing key.
     */
    public static String getLoginTime(Context ctx)
    {
        if (ctx == null)
            return null;
        Account account = getAccount(ctx);
        if (account == null)
            return null;
        String time = AccountManager.get(ctx).getUserData(account, "login_time");
        return time;
    }

    /**
     * The account is built from the given name, not looked up. The cached token is invalidated
     * first because getAuthToken would otherwise hand back that same cached token instead of
     * asking the authenticator for a new one. With a null handler the callback runs on the main
     * thread, and TokenCallback forwards the outcome to l.
     */
    public static void refreshAuthToken(Context ctx, String accountName, AuthListener l)
    {
        if (ctx == null)
            return;
        Account account = new Account(accountName, "ir.jaltetec.nordemex");
        AccountManager am = AccountManager.get(ctx);
        String oldToken = am.peekAuthToken(account, "Full access");
        am.invalidateAuthToken("ir.jaltetec.nordemex", oldToken);

        account = new Account(accountName, "ir.jaltetec.nordemex");
        am = AccountManager.get(ctx);
        AccountManagerCallback callback = new TokenCallback(l);
        am.getAuthToken(account, "Full access", null, false, callback, null);
    }

    /**
     * The result depends on the case. A null ctx gives false, a missing account gives
     * defaultValue, and a missing or empty entry gives false. Otherwise the result is whether the
     * parsed array contains module. The entry must already be a JSON array of AppModule, and
     * migrateModules converts older values into that form.
     */
    public static boolean hasModule(Context ctx, String key, AppModule module, boolean defaultValue)
    {
        if (ctx == null)
            return false;
        Account account = getAccount(ctx);
        if (account == null)
            return defaultValue;
        String modulesJson = AccountManager.get(ctx).getUserData(account, key);
        if (TextUtils.isEmpty(modulesJson))
            return false;
        JsonParser parser = new JsonParser();
        ArrayList<AppModule> appModules = new ArrayList(Arrays.asList((AppModule[]) parser.fromJson(AppModule[].class, modulesJson)));
        return appModules.contains(module);
    }

    /**
     * Tries to parse the stored value as an AppModule array, and on success leaves it unchanged.
     * Any exception from the parse is taken as the old format, and the value is rebuilt from the
     * identifiers it contains. For example, old text containing the ESS and MEETING identifiers
     * becomes an array of ESS and MEETING. Unrecognised content is dropped, and text with no known
     * identifier becomes an empty array.
     */
    public static void migrateModules(BaseApplication application, String key)
    {
        Account account = getAccount(application);
        if (account == null)
            return;
        String modulesJson = AccountManager.get(application).getUserData(account, key);
        if (TextUtils.isEmpty(modulesJson))
            return;
        try
        {
            // The parsed list is discarded; the call only tests whether the value is already in
            // array form.
            Arrays.asList((AppModule[]) new JsonParser().fromJson(AppModule[].class, modulesJson));
        } catch (Exception e)
        {
            //old structure
            ArrayList<AppModule> appModules = new ArrayList();
            // Each check looks for its identifier anywhere in the old text, so the order of the
            // new list follows these checks and not the order in the text.
            if (modulesJson.contains("00000000-0000-0000-0000-000000000000"))
                appModules.add(AppModule.NORDEMEX);
            if (modulesJson.contains("A55A9C0D-5D3D-463A-A383-DE8B4B31704E"))
                appModules.add(AppModule.CORRESPONDENCE);
            if (modulesJson.contains("B9188C52-1878-4682-8D9C-1B5118936621"))
                appModules.add(AppModule.ESS);
            if (modulesJson.contains("E965011F-3B6A-43AE-AB2A-6BA54D7B971C"))
                appModules.add(AppModule.MEETING);
            if (modulesJson.contains("3EF9B90D-9AFD-4377-980A-71A3118BD277"))
                appModules.add(AppModule.ASSET_COLLECTOR);
            if (modulesJson.contains("7B096E92-1834-45F6-87DD-297BEA9F7D9D"))
                appModules.add(AppModule.FILE_MANAGEMENT_SYSTEM);
            // Replaces the old value with the JSON array so the other module methods can parse it.
            AccountManager.get(application).setUserData(account, key, new JsonParser().toJson(appModules));
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry. A module that is not in the list
     * leaves the contents unchanged, but the list is still written back.
     */
    public static void removeModule(Context ctx, String key, AppModule module)
    {
        if (ctx == null)
            return;
        Account account = getAccount(ctx);
        if (account == null)
            return;
        String modulesJson = AccountManager.get(ctx).getUserData(account, key);
        if (TextUtils.isEmpty(modulesJson))
            return;
        JsonParser parser = new JsonParser();
        ArrayList<AppModule> appModules = new ArrayList(Arrays.asList((AppModule[]) parser.fromJson(AppModule[].class, modulesJson)));
        appModules.remove(module);
        AccountManager.get(ctx).setUserData(account, key, new JsonParser().toJson(appModules));
    }

    /**
     * Stores the complement of the arguments: every module in AppModuleList.modules except the
     * ones passed. For example, with known modules A, B and C, setModules(ctx, key, B) stores [A,
     * C], and passing no modules stores the full list. removeAll drops every occurrence of each
     * argument.
     */
    public static void setModules(Application ctx, String key, AppModule... modules)
    {
        Account account = getAccount(ctx);
        if (account == null)
            return;
        List<AppModule> modulesList = Arrays.asList(modules);
        ArrayList<AppModule> allModules = new ArrayList(Arrays.asList(AppModuleList.modules));
        allModules.removeAll(modulesList);
        AccountManager.get(ctx).setUserData(account, key, new JsonParser().toJson(allModules));
    }

    /**
     * Removes the account of the base app; callback gets the result.
     */
    public static void removeAccount(Context ctx, String accountName, AccountManagerCallback callback)
    {
        AccountManager.get(ctx).removeAccount(new Account(accountName, "ir.jaltetec.nordemex"), callback, null);
    }

    /**
     * A null or empty token is ignored. The token is stored under "Full access", the same token
     * type that refreshAuthToken peeks and invalidates.
     */
    public static void storeAuthToken(Context ctx, String authToken)
    {
        if (ctx == null)
            return;
        if (TextUtils.isEmpty(authToken))
            return;
        Account account = getAccount(ctx);
        if (account == null)
            return;
        AccountManager.get(ctx).setAuthToken(account, "Full access", authToken);
    }
}
