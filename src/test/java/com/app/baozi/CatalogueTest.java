/*
 * Tests the game catalogue screens under Robolectric against CProxClient's data: the home and
 * speed-list tabs, the area/mode sheet, all games, search and rank. Each test starts through start
 * or openFromHome. Both reset through AppHost.launch, may log in, and call drain to empty the
 * queue of started activities, so each assertOpened sees only the start that the test's own tap
 * caused. Rows are reached through row, which scrolls and lays the window out at 720x1280 so the
 * wanted view holder exists. State the app saves is read back through PreferenceUtil keys such as
 * SPEED_LIST, SPEEDING_ID, SEARCH_HISTORY and RANK_TYPE. Screenshots go to target/screenshots.
 */
package com.app.baozi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.baozi.adapter.AllGameRightListAdapter;
import com.app.baozi.adapter.RankListAdapter;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.models.GameListBeanX;
import com.app.baozi.models.LabelInfoDTO;
import com.app.baozi.models.SwtichAllGameResponse;
import com.app.baozi.update.dialog.BannerDialog;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.views.activity.AllGameActivity;
import com.app.baozi.views.activity.FeedBackActivity;
import com.app.baozi.views.activity.GameDetailActivity;
import com.app.baozi.views.activity.LoginActivity;
import com.app.baozi.views.activity.MainActivity;
import com.app.baozi.views.activity.RankActivity;
import com.app.baozi.views.activity.SearchActivity;
import com.app.baozi.views.activity.WebActivity;
import com.app.baozi.views.dialog.ActivateSuccessDialog;
import com.app.baozi.views.dialog.SystemTipDialog;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.app.baozi.views.easyrecyclerview.adapter.BaseViewHolder;
import com.baozi.ylsdk.CProxClient;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game catalogue: home tab, speed-list tab, all games, search, rank and the area/mode sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CatalogueTest {

    /**
     * The backend's links begin with this address, so the URL assertions compare against full
     * strings built from it.
     */
    private static final String BASE = "http://127.0.0.1:8080";

    @Test
    public void homeTabShowsBannerPopupAndGamesStoresConfigAndGatesItsTaps() throws Exception {
        MainActivity main = start(null);
        View home = tab(main, 0);
        EasyRecyclerView games = home.findViewById(R.id.recyclerView_bottom);
        // The home list's item count and first row come from the backend's game data; row lays the
        // list out before the row is read.
        assertEquals(16, games.getRecyclerView().getAdapter().getItemCount());
        assertEquals("星海远征", AppHost.texts(row(main, games, 0)).get(0));
        EasyRecyclerView top = home.findViewById(R.id.recyclerView_top);
        assertEquals(8, top.getRecyclerView().getAdapter().getItemCount());
        AppHost.screenshot(main, "catalogue_home");
        // Three stored rank types, the same count as the rank screen's tabs in the rank test
        // below.
        assertEquals(3, ((List<?>) PreferenceUtil.getObject("RANK_TYPE", null)).size());
        assertEquals(BASE + "/web/service", PreferenceUtil.getString("CHATLINK", ""));
        assertEquals(BASE + "/web/free_time", PreferenceUtil.getString("FREE_LINK", ""));

        // The popup is a child fragment of the home tab's fragment; the loop keeps the last
        // BannerDialog it finds.
        BannerDialog popup = null;
        for (Fragment f : tabFragment(main, 0).getChildFragmentManager().getFragments()) {
            if (f instanceof BannerDialog) popup = (BannerDialog) f;
        }
        popup.getDialog().findViewById(R.id.iv_banner).performClick();
        assertOpened(WebActivity.class, "url", BASE + "/web/activity/1");

        Banner banner = home.findViewById(R.id.banner);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The banner's pages are inner RecyclerView items, so the window must be laid out before
        // findViewByPosition can return the current page.
        layout(main);
        pages.getLayoutManager().findViewByPosition(banner.getViewPager2().getCurrentItem()).performClick();
        assertOpened(WebActivity.class, "url", BASE + "/web/ad/1");

        // Logged out, each of these four taps starts LoginActivity instead of its target screen.
        for (int id : new int[]{R.id.rl_search, R.id.iv_all_game, R.id.iv_rank, R.id.ll_top}) {
            home.findViewById(id).performClick();
            assertOpened(LoginActivity.class, null, null);
        }

        AppHost.loginByPhone("13900000501");
        // drain removes the starts queued while logging in, so the first assertOpened in the loop
        // sees the first tap's start.
        drain();
        // opens[i] is the screen that ids[i] opens; ll_top and ll_bottom both lead to
        // AllGameActivity.
        Class<?>[] opens = {SearchActivity.class, AllGameActivity.class, RankActivity.class,
                AllGameActivity.class, AllGameActivity.class};
        int[] ids = {R.id.rl_search, R.id.iv_all_game, R.id.iv_rank, R.id.ll_top, R.id.ll_bottom};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertOpened(opens[i], null, null);
        }
    }

    @Test
    public void pickingAGameOpensDetailDirectlyOrThroughTheAreaModeSheet() throws Exception {
        MainActivity main = start("13900000502");
        EasyRecyclerView list = tab(main, 0).findViewById(R.id.recyclerView_bottom);
        // A game with one area and one mode opens the detail screen directly, with no sheet shown,
        // and hands on area 1021.
        row(main, list, 1).performClick();  // 青云剑歌: one area, one mode
        assertNull(sheet());
        SwtichAllGameResponse.GameListDTO model = detailModel();
        assertEquals("1021", model.getSeletedAreaListDto().getArea_id());

        row(main, list, 0).performClick();  // 星海远征: three areas, two modes
        // sheet() finds the latest shown dialog that has the flowly tag group.
        Dialog sheet = sheet();
        assertEquals(Arrays.asList("自动", "智能"), tagTexts(sheet.findViewById(R.id.flowly)));
        assertEquals(Arrays.asList("国服", "亚服", "欧服"), tagTexts(sheet.findViewById(R.id.area)));
        drawDialog(sheet, "catalogue_pick_sheet");
        ((ViewGroup) sheet.findViewById(R.id.area)).getChildAt(2).performClick();
        // Area child 2, 欧服, was tapped before confirming, so the model handed to the detail screen
        // carries it.
        sheet.findViewById(R.id.sure).performClick();
        model = detailModel();
        assertEquals("欧服", model.getSeletedAreaListDto().getArea_name());
        // Confirming closes the sheet and leaves MainActivity open.
        assertFalse(sheet.isShowing() || main.isFinishing());
    }

    @Test
    public void sheetModeTagsFollowTheChosenAreaAndTheChosenModeIsHandedOn() {
        MainActivity main = start("13900000503");
        row(main, tab(main, 0).findViewById(R.id.recyclerView_bottom), 0).performClick();
        Dialog sheet = sheet();
        ViewGroup areas = sheet.findViewById(R.id.area);
        // Choosing area 2 leaves one mode tag and choosing area 1 brings back both, so the mode
        // tags are rebuilt for each chosen area.
        areas.getChildAt(2).performClick();
        assertEquals(Arrays.asList("自动"), tagTexts(sheet.findViewById(R.id.flowly)));
        areas.getChildAt(1).performClick();
        assertEquals(Arrays.asList("自动", "智能"), tagTexts(sheet.findViewById(R.id.flowly)));
        ((ViewGroup) sheet.findViewById(R.id.flowly)).getChildAt(1).performClick();
        // Area 1 and mode 1 (智能) are chosen before confirming, which gives area id 1012 and method
        // 智能 in the model.
        sheet.findViewById(R.id.sure).performClick();
        SwtichAllGameResponse.GameListDTO model = detailModel();
        assertEquals("1012", model.getSeletedAreaListDto().getArea_id());
        assertEquals("智能", model.getSeletedAccMethoidDto().getName());

        // An entry whose method list was never set builds the default list, as the sheet does.
        SwtichAllGameResponse.GameListDTO unset = new SwtichAllGameResponse.GameListDTO();
        // With acc_method 0 and no method list set, getAllAccMethodDtos builds a list of two
        // entries.
        unset.setAcc_method(0);
        assertEquals(2, unset.getAllAccMethodDtos().size());
    }

    @Test
    public void aRecycledRowShowsItsOwnLabelsAndLinksAndARowWithoutAreasBinds() {
        // LoginActivity only supplies a context; both adapters are built on their own, outside the
        // main screens.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        BaseViewHolder all = new AllGameRightListAdapter(activity).OnCreateViewHolder(parent, 2);
        // The same holder is bound twice, first with one label and then with three, so the third
        // label is visible only if the second bind sets it.
        all.setData(game(0, "热门"));
        all.setData(game(0, "热门", "多区服", "新游"));
        assertEquals(View.VISIBLE, all.itemView.findViewById(R.id.tv_lab3).getVisibility());

        BaseViewHolder rank = new RankListAdapter(activity).OnCreateViewHolder(parent, 0);
        // Binding with one link and then five shows the fourth link slot, index 3, with "链接3" from
        // the second game.
        rank.setData(game(1));
        rank.setData(game(5));
        TextView fourth = rank.itemView.findViewById(R.id.tv_bottom_lab4);
        assertEquals(View.VISIBLE, fourth.getVisibility());
        assertEquals("链接3", fourth.getText().toString());
        fourth.performClick();
        // The link path is relative, and the opened URL is that exact path without BASE.
        assertOpened(WebActivity.class, "url", "/web/link/3");
    }

    @Test
    public void speedListShowsAddedGamesWithAreaLabelsLinksAndTheAcceleratingOne() throws Exception {
        MainActivity main = start("13900000504");
        View speed = tab(main, 1);
        // Idling after the tab is selected lets the speed tab load its content before the empty
        // state is checked.
        AppHost.idle();
        assertTrue(speed.findViewById(R.id.ll_empty).isShown());
        assertEquals("热门加速", ((TextView) speed.findViewById(R.id.tv_top)).getText().toString());
        assertEquals(8, ((EasyRecyclerView) speed.findViewById(R.id.recyclerView_top)).getRecyclerView().getAdapter().getItemCount());
        speed.findViewById(R.id.tv_add).performClick();
        assertOpened(AllGameActivity.class, null, null);

        // area 1 is picked on the sheet; -1 is for a game with one area, where no sheet appears.
        addThroughDetail(main, 0, 1);  // 星海远征, 亚服
        addThroughDetail(main, 1, -1); // 青云剑歌
        assertFalse(speed.findViewById(R.id.ll_empty).isShown());
        EasyRecyclerView list = speed.findViewById(R.id.recyclerView);
        View xinghai = row(main, list, 0);
        // The row shows the game's name, the chosen area and its three label texts.
        assertTrue(AppHost.texts(xinghai).containsAll(Arrays.asList("星海远征", "亚服", "活动", "攻略", "礼包")));
        xinghai.findViewById(R.id.tv_lab2).performClick();
        assertOpened(WebActivity.class, "url", BASE + "/web/gift/101");
        xinghai.findViewById(R.id.ll_more).performClick();
        assertOpened(WebActivity.class, "url", BASE + "/web/game/101");
        // ll_area reopens the sheet, and confirming without a change keeps 亚服, area id 1012.
        xinghai.findViewById(R.id.ll_area).performClick();
        sheet().findViewById(R.id.sure).performClick();
        assertEquals("1012", detailModel().getSeletedAreaListDto().getArea_id());
        row(main, list, 1).performClick();
        assertEquals("青云剑歌", detailModel().getName());

        // With 102 (青云剑歌) accelerating, that game moves to row 0 and shows 加速中.
        accelerating("102");
        assertTrue(AppHost.texts(row(main, list, 0)).containsAll(Arrays.asList("青云剑歌", "加速中")));
        AppHost.screenshot(main, "catalogue_speed_list");
    }

    @Test
    public void removingFromTheSpeedListIsRefusedWhileAcceleratingAndEmptiesTheList() {
        MainActivity main = start("13900000505");
        addThroughDetail(main, 1, -1); // 青云剑歌
        // 幻境迷城 has one area but two modes, so the sheet still shows and area child 0 is the only
        // choice.
        addThroughDetail(main, 4, 0);  // 幻境迷城: one area, two modes
        View speed = tab(main, 1);
        EasyRecyclerView list = speed.findViewById(R.id.recyclerView);
        // Row 0 is the accelerating game 102, so the long click gives the toast and never shows
        // the removal question.
        accelerating("102");
        row(main, list, 0).performLongClick();
        assertEquals("游戏正在加速，无法删除", AppHost.toast());
        assertNull(removeTip());

        // Row 1 is 幻境迷城; confirming removes it and leaves 102 as the only stored and shown game.
        row(main, list, 1).performLongClick();
        removeTip().findViewById(R.id.tv_confirm).performClick();
        AppHost.idle();
        assertEquals("102", speedList().get(0).getId());
        assertEquals(1, list.getRecyclerView().getAdapter().getItemCount());

        // Storing null as SPEEDING_ID ends the acceleration, so the last game can be removed.
        accelerating(null);
        row(main, list, 0).performLongClick();
        removeTip().findViewById(R.id.tv_confirm).performClick();
        AppHost.idle();
        // SPEED_LIST is stored as an empty list rather than removed, and the empty state replaces
        // the list.
        assertTrue(((List<?>) PreferenceUtil.getObject("SPEED_LIST", null)).isEmpty());
        assertTrue(speed.findViewById(R.id.ll_empty).isShown() && !speed.findViewById(R.id.ll_speed_list).isShown());
    }

    @Test
    public void anInstalledGameJoinsTheSpeedListOnce() {
        PackageInfo xinghai = new PackageInfo();
        // 星海远征 appears in two categories, yet the installed package adds it to the speed list
        // once, as id 101.
        xinghai.packageName = "com.example.xinghai"; // 星海远征, in two categories
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(xinghai);
        start(null);
        assertEquals(1, speedList().size());
        assertEquals("101", speedList().get(0).getId());
    }

    @Test
    public void aFirstGameGroupOfFewerThanEightFillsBothTopGrids() throws Exception {
        // The backend's data lives in CProxClient's static db field, so reflection is used to
        // reach it; CurlInit runs first.
        Field db = CProxClient.class.getDeclaredField("db");
        db.setAccessible(true);
        CProxClient.CurlInit();
        JsonObject config = ((JsonObject) db.get(null)).getAsJsonObject("config");
        JsonArray groups = config.getAsJsonArray("game_list");
        // The copy's first group loses the game at index 5 four times; the original array stays
        // untouched so it can be restored.
        JsonArray short5 = groups.deepCopy();
        for (int i = 0; i < 4; i++) short5.get(0).getAsJsonObject().getAsJsonArray("games").remove(5);
        config.add("game_list", short5);
        try {
            MainActivity main = start(null);
            for (int i = 0; i < 2; i++) {
                // Both tabs' top grids show the 5 games the shortened group holds, not 8.
                assertEquals(5, ((EasyRecyclerView) tab(main, i).findViewById(R.id.recyclerView_top)).getRecyclerView().getAdapter().getItemCount());
            }
        } finally {
            // db is static and is read again by later tests, so the original game_list is always
            // put back.
            config.add("game_list", groups);
        }
    }

    @Test
    public void shownDialogsAreMadeAgainWhenTheScreenIsRecreated() {
        start("13900000506");
        // A second MainActivity is built over the same app state, and it is the one that gets
        // recreated.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.tapGame(screen.get(), "机甲风暴"); // the download tip
        // The success dialog is shown by hand with its "tip" argument, in the same way a gift code
        // shows it.
        ActivateSuccessDialog done = new ActivateSuccessDialog(screen.get()); // as a gift code shows it
        Bundle args = new Bundle();
        args.putString("tip", "兑换成功");
        done.setArguments(args);
        done.show(screen.get().getSupportFragmentManager(), null);
        AppHost.idle();
        screen.recreate(); // the banner popup and the update offer are shown too
        AppHost.idle();
        // Only the two dialog types are counted, and each one's confirm button is clicked; both
        // must come back after recreate.
        int restored = 0;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SystemTipDialog || f instanceof ActivateSuccessDialog) {
                ((DialogFragment) f).getDialog().findViewById(R.id.tv_confirm).performClick();
                restored++;
            }
        }
        assertEquals(2, restored);
    }

    @Test
    public void allGamesListsCategoriesWithTitleRowsAndAGameTapPicksIt() throws Exception {
        AllGameActivity all = openFromHome("13900000506", R.id.iv_all_game, AllGameActivity.class);
        EasyRecyclerView left = all.findViewById(R.id.recyclerView_left);
        EasyRecyclerView right = all.findViewById(R.id.recyclerView_right);
        // The 28 rows of the right list include each category's title row as well as its games.
        AppHost.waitFor("games", () -> right.getRecyclerView().getAdapter().getItemCount() == 28);
        // texts on the left list gives the category names in display order.
        assertEquals(Arrays.asList("热门", "角色扮演", "竞技射击", "休闲益智"), AppHost.texts(left));
        assertEquals("热门", AppHost.texts(row(all, right, 0)).get(0));
        assertEquals("星海远征", AppHost.texts(row(all, right, 1)).get(0));
        AppHost.screenshot(all, "catalogue_all_games");
        // Row 2 is the first game after the 热门 title row. Picking it opens its detail screen and
        // finishes the list.
        row(all, right, 2).performClick();  // 青云剑歌 -> detail, the list closes
        assertEquals("青云剑歌", detailModel().getName());
        assertTrue(all.isFinishing());
    }

    @Test
    public void aTappedCategoryScrollsItsOwnTitleRowToTheTop() {
        AllGameActivity all = openFromHome("13900000507", R.id.ll_bottom, AllGameActivity.class);
        EasyRecyclerView left = all.findViewById(R.id.recyclerView_left);
        EasyRecyclerView right = all.findViewById(R.id.recyclerView_right);
        AppHost.waitFor("games", () -> right.getRecyclerView().getAdapter().getItemCount() == 28);
        String[] names = {"热门", "角色扮演", "竞技射击"};
        // titleRows[i] is the right-list position of category i's title row. Tapping in the order
        // 2, 1, 0 makes each scroll start from a different place.
        int[] titleRows = {0, 9, 15};
        for (int i : new int[]{2, 1, 0}) {
            row(all, left, i).performClick();
            // The looper clock is advanced 3 s so the scroll posted by the tap can finish before
            // layout.
            AppHost.idleFor(3000);
            layout(all);
            LinearLayoutManager lm = (LinearLayoutManager) right.getRecyclerView().getLayoutManager();
            // The tapped category's title row must be the first fully visible row, and the arrow
            // marks that category.
            assertEquals(titleRows[i], lm.findFirstCompletelyVisibleItemPosition());
            assertEquals(names[i], AppHost.texts(lm.findViewByPosition(titleRows[i])).get(0));
            assertTrue(row(all, left, i).findViewById(R.id.iv_arrow).isShown());
        }
    }

    @Test
    public void searchMatchesNamesIgnoringCaseKeepsHistoryAndShowsNoData() throws Exception {
        SearchActivity search = openFromHome("13900000508", R.id.rl_search, SearchActivity.class);
        EditText input = search.findViewById(R.id.et_search);
        EasyRecyclerView results = search.findViewById(R.id.recyclerView);
        // Searching with an empty input gives only a toast.
        search.findViewById(R.id.rl_search).performClick();
        assertEquals("请输入您要搜索的游戏", AppHost.toast());

        // "ol" matches "天空之城OL" regardless of case, and the keyword is added to the history tags.
        input.setText("ol");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor("result", () -> results.getRecyclerView().getAdapter().getItemCount() == 1);
        assertEquals("天空之城OL", AppHost.texts(row(search, results, 0)).get(0));
        assertEquals(Arrays.asList("ol"), tagTexts(search.findViewById(R.id.flow_ly)));

        // The padded keyword finds nothing, so the no-data view replaces the results, and the
        // history still holds only "ol".
        input.setText("  无此游戏 ");
        search.findViewById(R.id.rl_search).performClick();
        AppHost.idle();
        assertTrue(search.findViewById(R.id.ll_no_data).isShown());
        assertFalse(results.isShown());
        assertEquals(Arrays.asList("ol"), tagTexts(search.findViewById(R.id.flow_ly)));
        AppHost.screenshot(search, "catalogue_search_no_data");
        search.findViewById(R.id.tv_feed_back).performClick();
        assertOpened(FeedBackActivity.class, null, null);

        ((ViewGroup) search.findViewById(R.id.flow_ly)).getChildAt(0).performClick();
        // Tapping the history tag puts "ol" back in the input and searches again.
        AppHost.idle();
        assertEquals("ol", input.getText().toString());
        assertTrue(results.isShown());
        assertFalse(search.findViewById(R.id.ll_no_data).isShown());

        // ll_remove empties the tag group and stores SEARCH_HISTORY as an empty list; the results
        // stay listed.
        search.findViewById(R.id.ll_remove).performClick();
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.flow_ly)).getChildCount());
        assertTrue(((List<?>) PreferenceUtil.getObject("SEARCH_HISTORY", null)).isEmpty());
        row(search, results, 0).performClick();  // 天空之城OL: one area, one mode
        assertEquals("天空之城OL", detailModel().getName());
    }

    @Test
    public void searchHistoryKeepsNoDuplicateHoldsSixAndSurvivesReopening() {
        SearchActivity search = openFromHome("13900000509", R.id.rl_search, SearchActivity.class);
        EditText input = search.findViewById(R.id.et_search);
        // Eight searches with 星 given twice must leave exactly the six expected tags in this
        // order.
        for (String k : new String[]{"星", "剑", "机甲", "荒野", "幻境", "星", "极速", "龙脉"}) {
            input.setText(k);
            search.findViewById(R.id.rl_search).performClick();
            AppHost.idle();
        }
        List<String> expected = Arrays.asList("剑", "机甲", "荒野", "幻境", "极速", "龙脉");
        assertEquals(expected, tagTexts(search.findViewById(R.id.flow_ly)));
        search.findViewById(R.id.rl_close).performClick();
        assertTrue(search.isFinishing());
        // No new login here: the session stored by the first open is still there, and the history
        // is read back from storage.
        SearchActivity again = openFromHome(null, R.id.rl_search, SearchActivity.class);
        assertEquals(expected, tagTexts(again.findViewById(R.id.flow_ly)));
    }

    @Test
    public void rankShowsOneTabPerTypeAndLoadsPagesOfTenUntilOneComesBackEmpty() throws Exception {
        RankActivity rank = openFromHome("13900000510", R.id.iv_rank, RankActivity.class);
        TabLayout tabs = rank.findViewById(R.id.tabLayout);
        // One tab for each of the three stored rank types.
        assertEquals(3, tabs.getTabCount());
        assertEquals("新游榜", tabs.getTabAt(1).getText().toString());
        EasyRecyclerView list = rank.findViewById(R.id.recyclerView);
        RecyclerView.Adapter<?> adapter = list.getRecyclerView().getAdapter();
        AppHost.waitFor("page 1", () -> adapter.getItemCount() >= 10);
        assertEquals("星海远征", AppHost.texts(row(rank, list, 0)).get(0));
        AppHost.screenshot(rank, "catalogue_rank");
        // Fetching the last row scrolls the footer into view, and that loads the next page.
        row(rank, list, adapter.getItemCount() - 1);  // the footer shows: page 2 (3 games)
        AppHost.waitFor("page 2", () -> adapter.getItemCount() == 14);
        row(rank, list, 13);                          // again: page 3 is empty
        AppHost.idle();
        // After the empty third page, the footer row's only text is 没有更多了.
        assertEquals(Arrays.asList("没有更多了"), AppHost.texts(row(rank, list, 13)));

        tabs.getTabAt(1).select();
        // Selecting another tab reloads the list, so row 0 changes to that tab's first game.
        AppHost.waitFor("new tab", () -> "弹珠大乱斗".equals(AppHost.texts(row(rank, list, 0)).get(0)));
        row(rank, list, 0).performClick();
        assertEquals("弹珠大乱斗", detailModel().getName());
    }

    // ---- helpers ----

    /** A game with no areas, these label names and as many links ("链接i" to "/web/link/i"). */
    private static GameListBeanX.ListDTO game(int links, String... labels) {
        // id "1", no areas and empty label and link lists, so the adapters can bind the entry
        // without a backend.
        GameListBeanX.ListDTO g = new GameListBeanX.ListDTO();
        g.setId("1");
        g.setIsFree("0");
        g.setAcc_method(0);
        g.setArea_list(new ArrayList<>());
        g.setLabelInfo(new ArrayList<>());
        g.setLink_list(new ArrayList<>());
        for (String name : labels) {
            LabelInfoDTO label = new LabelInfoDTO();
            label.setName(name);
            g.getLabelInfo().add(label);
        }
        for (int i = 0; i < links; i++) {
            LabelInfoDTO link = new LabelInfoDTO();
            link.setTitle("链接" + i);
            link.setLink("/web/link/" + i);
            g.getLink_list().add(link);
        }
        return g;
    }

    /** Launches the app and logs in (null: stays as it is). */
    private static MainActivity start(String phone) {
        MainActivity main = (MainActivity) AppHost.launch();
        if (phone != null) AppHost.loginByPhone(phone);
        // drain runs even without a login, so the starts made during launch never reach a later
        // assertOpened.
        drain();
        return main;
    }

    private static <T extends Activity> T openFromHome(String phone, int id, Class<T> cls) {
        MainActivity main = start(phone);
        tab(main, 0).findViewById(id).performClick();
        // follow creates the screen the tap started; the assertion checks its type before the
        // cast.
        Activity next = AppHost.follow(main);
        assertTrue(cls.isInstance(next));
        return cls.cast(next);
    }

    /** Picks a home-list game (area index or -1 for a game with one area), lets the detail screen load it. */
    private static void addThroughDetail(MainActivity main, int position, int area) {
        row(main, tab(main, 0).findViewById(R.id.recyclerView_bottom), position).performClick();
        if (area >= 0) {
            Dialog sheet = sheet();
            ((ViewGroup) sheet.findViewById(R.id.area)).getChildAt(area).performClick();
            sheet.findViewById(R.id.sure).performClick();
        }
        // The size is taken before follow, because the detail screen adds the game while it loads.
        int before = speedList().size();
        Activity detail = AppHost.follow(main);
        assertTrue(detail instanceof GameDetailActivity);
        AppHost.waitFor("added to the speed list", () -> speedList().size() == before + 1);
        // The detail screen is finished and the looper idled, so the next pick starts from the
        // main screen.
        detail.finish();
        AppHost.idle();
    }

    private static List<SwtichAllGameResponse.GameListDTO> speedList() {
        List<SwtichAllGameResponse.GameListDTO> list = PreferenceUtil.getObject("SPEED_LIST", null);
        // A key that was never stored reads as null, which is returned here as an empty list.
        return list == null ? new ArrayList<>() : list;
    }

    /** What GameDetailActivity stores while a game accelerates (null: none), then the refresh it posts. */
    private static void accelerating(String id) {
        // The last game whose id matches wins. With a null id no equals call matches, so null is
        // stored and no game accelerates.
        SwtichAllGameResponse.GameListDTO speeding = null;
        for (SwtichAllGameResponse.GameListDTO g : speedList()) {
            if (g.getId().equals(id)) speeding = g;
        }
        PreferenceUtil.putObject("SPEEDING_ID", speeding);
        // The refresh event makes the speed list re-read SPEEDING_ID, and idle lets it redraw.
        EventBus.getInstance().notifyDataUpdate("REFRESH_SPEED_LIST", "");
        AppHost.idle();
    }

    /** The shown removal question, or null. */
    private static Dialog removeTip() {
        AppHost.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // The removal question is told apart from other dialogs by its tip text; a closed or
        // different dialog gives null.
        TextView tip = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_tip);
        return tip != null && "确定将此游戏从加速列表中删除吗".equals(tip.getText().toString()) ? d : null;
    }

    private static Dialog sheet() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the area/mode sheet has a flowly view, so any other latest dialog gives null.
        return d != null && d.isShowing() && d.findViewById(R.id.flowly) != null ? d : null;
    }

    private static List<String> tagTexts(ViewGroup flow) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            out.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return out;
    }

    private static Intent assertOpened(Class<?> cls, String key, String value) {
        AppHost.idle();
        // Each call takes one start off the queue, so any start left over from earlier would be
        // read first.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        if (key != null) assertEquals(value, next.getStringExtra(key));
        return next;
    }

    private static SwtichAllGameResponse.GameListDTO detailModel() {
        // The detail screen receives the chosen game, with area and mode, as the serializable
        // "model" extra.
        return (SwtichAllGameResponse.GameListDTO) assertOpened(GameDetailActivity.class, null, null).getSerializableExtra("model");
    }

    /** Drops the activity starts the test does not look at. */
    private static void drain() {
        // The loop that follows discards every queued start after the looper has run.
        AppHost.idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    private static Fragment tabFragment(MainActivity main, int index) {
        return main.getSupportFragmentManager().getFragments().get(index);
    }

    private static View tab(MainActivity main, int index) {
        // Tabs above 0 are selected first so their page is the one shown; tab 0 is taken as it is.
        if (index > 0) ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(index).select();
        return tabFragment(main, index).getView();
    }

    private static View row(Activity activity, EasyRecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only attached rows, so the list is scrolled to
        // the position and laid out first.
        list.getRecyclerView().scrollToPosition(position);
        layout(activity);
        return list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(Activity activity) {
        // 720x1280 px is the configured w360dp-h640dp screen at the xhdpi density factor of 2.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Draws the dialog's window as the host laid it out (a new layout would lose the centred tag texts). */
    private static void drawDialog(Dialog dialog, String name) throws Exception {
        AppHost.idle();
        View root = dialog.getWindow().getDecorView();
        // The bitmap takes the size of the layout the window already has; no new measure and no
        // background fill are done here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
