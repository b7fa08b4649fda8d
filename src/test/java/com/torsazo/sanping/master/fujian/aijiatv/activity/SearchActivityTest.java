/*
 * Exercises SearchActivity under Robolectric. Hot words fill the rank grid and supply the keyword
 * field's hint, and a search fills a two-page ViewPager with live and VOD results. Every keyword
 * searched is stored under historyList in PreferenceService, which the @Before method empties so
 * each test starts with no history. Further tests cover an empty search, the voice screen's result
 * coming back into the field, the channel unique ID on the showings found, and a showing's status
 * icon that time-shifts or toggles a reminder. idleUntil from ScreenTestSupport advances the main
 * looper until a condition holds, and searchLive and showingOnCctv1 are helpers for the later
 * tests.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity;

import static com.torsazo.sanping.master.fujian.aijiatv.ScreenTestSupport.findText;
import static com.torsazo.sanping.master.fujian.aijiatv.ScreenTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.search.SearchInfo;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanHotSeach;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanSearchResult;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.TimeShiftDTO;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.ivideoremotecontrol.remote.MyVoiceActivity;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.SearchLiveEpgAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Search: hot words, keyword results split into the live and VOD tabs, history, voice input. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/**
	 * Looked up on every call, since the pager may not be there until results arrive; callers
	 * check for null.
	 */
	private static ViewPager pager(SearchActivity activity) {
		return (ViewPager) activity.findViewById(R.id.content_viewpager);
	}

	@Before
	public void clearHistory() {
		// Runs before each test, so every history assertion starts from an empty value.
		PreferenceService.putString("historyList", "");
	}

	@Test
	public void aKeywordListsItsShowingsAndProgrammeInTheirTabsAndHistoryKeepsIt() throws Exception {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		GridView hot = (GridView) activity.findViewById(R.id.lst_rank);
		// Hot words come in asynchronously; the grid is read only after its adapter holds at least
		// one.
		idleUntil("hot words", () -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
		List<String> hotWords = new ArrayList<>();
		// Copies every keyword so the assertion can both search them and print them when it fails.
		for (int i = 0; i < hot.getAdapter().getCount(); i++) {
			hotWords.add(((BeanHotSeach) hot.getAdapter().getItem(i)).keyword);
		}
		assertTrue(hotWords.toString(), hotWords.contains("小熊历险记"));
		EditText keyword = (EditText) activity.findViewById(R.id.edt_keyword);
		// The field's hint is the first hot word.
		assertEquals(hotWords.get(0), keyword.getHint().toString());

		keyword.setText("山海情缘");
		activity.findViewById(R.id.img_search).performClick();
		// The search builds the pager with exactly two pages, live and VOD.
		idleUntil("the two result tabs", () -> pager(activity) != null && pager(activity).getAdapter().getCount() == 2);
		ViewPager pager = pager(activity);
		// live tab: the channels showing the series, each with its showings of the week
		idleUntil("live results", () -> {
			ExpandableListView epg = (ExpandableListView) activity.findViewById(R.id.search_live_epg_elv);
			return epg != null && epg.getExpandableListAdapter().getGroupCount() > 0;
		});
		ExpandableListView epg = (ExpandableListView) activity.findViewById(R.id.search_live_epg_elv);
		// Group 0 is the CCTV-1 channel; its children are its showings, there are more than one,
		// and child 0 carries the keyword as its name.
		assertEquals("CCTV-1", epg.getExpandableListAdapter().getGroup(0));
		assertTrue(epg.getExpandableListAdapter().getChildrenCount(0) > 1);
		assertEquals("山海情缘", epg.getExpandableListAdapter().getChild(0, 0));

		// tapping the VOD tab of the indicator selects its page, which shows the programme and its episodes
		TextView vodTab = findText(activity.findViewById(R.id.title_indicator), "点播");
		assertNotNull(vodTab);
		vodTab.performClick();
		// The click moves the pager to page 1, the VOD page.
		assertEquals(1, pager.getCurrentItem());
		idleUntil("the VOD result", () -> {
			TextView name = (TextView) activity.findViewById(R.id.search_vod_first_name);
			return name != null && "山海情缘".equals(name.getText().toString());
		});
		GridView episodes = (GridView) activity.findViewById(R.id.search_vod_first_espode_gv);
		// The programme's episode grid must fill to four entries.
		idleUntil("episodes", () -> episodes.getAdapter().getCount() == 4);

		// After one search into an emptied history the stored value is exactly the keyword, and
		// the history grid lists it first.
		assertEquals("山海情缘", PreferenceService.getString("historyList"));
		GridView history = (GridView) activity.findViewById(R.id.grid_history);
		assertEquals("山海情缘", history.getAdapter().getItem(0));
	}

	@Test
	public void anEmptyKeywordWithoutAHotWordAsksForOne() {
		// not yet resumed: no hot word has been asked for, so the field has no hint to fall back on
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).create().start().get();
		// Clicking search with an empty field and no hint ends in the search_no_keyword toast.
		activity.findViewById(R.id.img_search).performClick();
		assertEquals(activity.getString(R.string.search_no_keyword), ShadowToast.getTextOfLatestToast());
		// Nothing was searched, so the value cleared in @Before is unchanged.
		assertEquals("", PreferenceService.getString("historyList"));
	}

	@Test
	public void theVoiceScreensWordsAreSearched() throws Exception {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		activity.findViewById(R.id.voice_search).performClick();
		// The voice button starts MyVoiceActivity for a result; the shadow records the intent
		// instead of launching it.
		Intent asked = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MyVoiceActivity.class.getName(), asked.getComponent().getClassName());

		// The voice screen is built with that same intent and its words are typed in directly; OK
		// must finish with RESULT_OK and the words as the first EXTRA_RESULTS entry.
		MyVoiceActivity voice = Robolectric.buildActivity(MyVoiceActivity.class, asked).setup().get();
		((EditText) voice.findViewById(com.torsazo.ivideoremotecontrol.R.id.edt_voice_words)).setText("城市之光");
		voice.findViewById(com.torsazo.ivideoremotecontrol.R.id.btn_voice_ok).performClick();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(voice).getResultCode());
		Intent words = Shadows.shadowOf(voice).getResultIntent();
		assertEquals("城市之光", words.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));

		// Handing that result back fills the keyword field, records it in history and starts a
		// search, whose two tabs are awaited last.
		Shadows.shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, words);
		assertEquals("城市之光", ((EditText) activity.findViewById(R.id.edt_keyword)).getText().toString());
		assertEquals("城市之光", PreferenceService.getString("historyList"));
		idleUntil("the result tabs", () -> pager(activity) != null && pager(activity).getAdapter().getCount() == 2);
	}

	@Test
	public void theShowingsFoundKeepTheirChannelsUniqueId() throws Exception {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		searchLive(activity, "山海情缘");
		// Reads the results that SearchInfo cached for this keyword under the programme type,
		// after the live tab has filled.
		BeanSearchResult showings = SearchInfo.getInstance().getResultByKeyAndType("山海情缘", "节目");
		assertTrue(showings.programs.size() > 1);
		for (BeanRecommendProgram showing : showings.programs) {
			// Each showing's channelUniqueID must be its id with a U in front, for example id 101
			// gives U101.
			assertEquals("U" + showing.id, showing.channelUniqueID);
		}
	}

	/** Searches for the keyword and waits for the live tab's channels. */
	private static ExpandableListView searchLive(SearchActivity activity, String keyword) throws Exception {
		((EditText) activity.findViewById(R.id.edt_keyword)).setText(keyword);
		// Searches with the typed keyword, then waits until the live list holds at least one
		// channel group.
		activity.findViewById(R.id.img_search).performClick();
		idleUntil("live results", () -> {
			ExpandableListView epg = (ExpandableListView) activity.findViewById(R.id.search_live_epg_elv);
			return epg != null && epg.getExpandableListAdapter().getGroupCount() > 0;
		});
		return (ExpandableListView) activity.findViewById(R.id.search_live_epg_elv);
	}

	/**
	 * Builds a showing of the keyword on channel 101, CCTV-1. Its epgId is derived from the start
	 * time so two showings differ, and both times are formatted as yyyyMMddHHmmss.
	 */
	private static BeanRecommendProgram showingOnCctv1(long start, long end) {
		BeanRecommendProgram showing = new BeanRecommendProgram();
		showing.id = "101";
		showing.name = "CCTV-1";
		showing.epgId = "E" + start;
		showing.epgName = "山海情缘";
		showing.epgStartTime = DateUtil.getFormatTime(new Date(start), "yyyyMMddHHmmss");
		showing.epgEndTime = DateUtil.getFormatTime(new Date(end), "yyyyMMddHHmmss");
		return showing;
	}

	/** The status icon of a showing: one that ended within the time-shift window plays from its start; one to come books and then cancels its reminder. */
	@Test
	public void aShowingsStatusIconTimeShiftsFromItsStartOrTogglesItsReminder() throws Exception {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ExpandableListView epg = searchLive(activity, "山海情缘");
		SearchLiveEpgAdapter adapter = (SearchLiveEpgAdapter) epg.getExpandableListAdapter();
		// Times are relative to now. The ended showing ran from 40 to 10 minutes ago; the coming
		// one runs from 60 to 90 minutes ahead.
		long now = System.currentTimeMillis();
		BeanRecommendProgram ended = showingOnCctv1(now - 40 * 60000, now - 10 * 60000);
		BeanRecommendProgram coming = showingOnCctv1(now + 60 * 60000, now + 90 * 60000);
		HashMap<String, ArrayList<BeanRecommendProgram>> showings = new HashMap<>();
		showings.put("CCTV-1", new ArrayList<>(List.of(ended, coming)));
		// Replaces the adapter's data with these two showings under CCTV-1. The clicks below take
		// child 0 as the ended showing and child 1 as the coming one.
		adapter.setLiveEpgInfo(new ArrayList<>(List.of(ended)), showings, new HashMap<>());

		adapter.getChildView(0, 0, false, null, epg).findViewById(R.id.search_epg_status).performClick();
		TimeShiftDTO shift = (TimeShiftDTO) PlayDTOManager.getInstance().getDto();
		// The time shift must start at the showing's start, with a one-minute tolerance of 60000
		// ms.
		assertEquals(DateUtil.getDate(ended.epgStartTime, "yyyyMMddHHmmss").getTime(), shift.getAbsTime(), 60000);

		// The same status view is clicked twice. The first click books the reminder and the second
		// cancels it, each with its own toast.
		View status = adapter.getChildView(0, 1, false, null, epg).findViewById(R.id.search_epg_status);
		status.performClick();
		assertEquals(activity.getString(R.string.remind_success), ShadowToast.getTextOfLatestToast());
		status.performClick();
		assertEquals(activity.getString(R.string.remind_cancel), ShadowToast.getTextOfLatestToast());
	}
}
