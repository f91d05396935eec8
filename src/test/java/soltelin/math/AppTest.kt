/*
 * Robolectric tests that drive the app end to end through the helpers in Helpers.kt. They cover
 * the main screen and database copy, the first-run notice, tips as a dialog and as flashcards,
 * navigation between screens with back, the theme choice and restart, topic tracking, the reader's
 * back behaviour and the more-apps grid. Robolectric gives each test a fresh application, so
 * counts such as launch 1 or "0 out of 8" hold without cleanup. State carried between activities
 * within one test is checked through UserPrefs.
 */
package soltelin.math

import soltelin.math.activities.MainActivity
import soltelin.math.activities.MoreAppsActivity
import soltelin.math.activities.WebViewActivity
import soltelin.math.prefs.UserPrefs
import soltelin.math.utils.DBCopier

import android.app.Activity
import android.content.Intent
import android.util.TypedValue
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * The text expected for the first tip the app loads; it appears both in the tip dialog and on
     * the first flashcard.
     */
    private val firstTip = "Read every question twice and underline what it asks for before you start working."

    /**
     * resolveAttribute fills the TypedValue with the theme's isLightTheme flag, and data is
     * non-zero when that flag is true.
     */
    private fun Activity.isLightTheme() =
            TypedValue().also { theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, it, true) }.data != 0

    /**
     * The cast fails if the latest dialog is not an AlertDialog, so this is called only right
     * after an alert opens.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun startShowsTheMainScreenInTheLightThemeWithTheDatabaseCopied() {
        // start has already accepted the notice, so the title and counts are read from the main
        // screen with nothing on top of it.
        val activity = start()
        assertEquals("Mathematics", activity.text(R.id.toolbar_title))
        assertTrue(activity.isLightTheme())
        // The first setup counts as launch 1.
        assertEquals(1, UserPrefs(activity).getCurrentLaunchCount())
        // Nothing else in this test creates tips.db, so it must have been copied during setup.
        assertTrue(activity.getDatabasePath("tips.db").exists())
        assertEquals("0 out of 8 Topics Covered", activity.text(R.id.pCard_detail))
    }

    @Test
    fun databaseCopyKeepsADatabaseThatExists() {
        val context = RuntimeEnvironment.getApplication()
        // The marker text shows whether copyDB left the existing file alone, since it returns
        // early when the file exists.
        val file = context.getDatabasePath("tips.db").apply { parentFile!!.mkdirs(); writeText("kept") }
        DBCopier(context, "tips.db").copyDB()
        assertEquals("kept", file.readText())
    }

    @Test
    fun noticeStaysUntilTickedAndThenNeverComesBack() {
        // The activity is built directly rather than with start, so the notice is still open and
        // not yet accepted.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val notice = ShadowDialog.getLatestDialog()
        notice.findViewById<Button>(R.id.btn_ok).performClick()
        assertEquals("please read the notice", ShadowToast.getTextOfLatestToast())
        // Pressing OK without the tick only shows a toast, and the dialog stays open.
        assertTrue(notice.isShowing)
        notice.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        notice.findViewById<Button>(R.id.btn_ok).performClick()
        assertFalse(notice.isShowing)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A second launch opens no new dialog, so the latest one is still the first notice; the
        // accepted tick outlasts the activity.
        assertSame(notice, ShadowDialog.getLatestDialog())
    }

    @Test
    fun tipCardOpensItsTipInADialog() {
        val activity = start()
        // Five items are expected in the main list, and item 0 opens the first tip.
        assertEquals(5, activity.findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount)
        activity.tapItem(R.id.recyclerview, 0)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Exam Tip", dialog.findViewById<TextView>(R.id.title).text)
        assertEquals(firstTip, dialog.findViewById<TextView>(R.id.info).text)
        dialog.findViewById<Button>(R.id.btn_ok).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun screensOpenWithTheirTitlesAndBackReturnsToTheMainScreen() {
        val activity = start()
        // Each pair is the view to tap and the title expected; the notes card is a second way into
        // Topics.
        val screens = listOf(R.id.btn_notes to "Topics", R.id.btn_solvers to "Solvers", R.id.btn_ques to "Questions",
                R.id.btn_tips to "Tips", R.id.notes_card_linear_layout to "Topics")
        for ((button, title) in screens) {
            activity.tap(button)
            assertEquals(title, activity.text(R.id.toolbar_title))
            // Only the top screen's fragment stays, because the state changer removes the
            // fragments of the screens shown before.
            assertEquals(1, activity.supportFragmentManager.fragments.size)
            activity.onBackPressed()
            assertEquals("Mathematics", activity.text(R.id.toolbar_title))
        }
        // Opens About through the toolbar's settings item, as a tap on the menu would.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_settings, 0)
        assertEquals("About us", activity.text(R.id.toolbar_title))
        activity.onBackPressed()
        // The first back returns from About to the main screen. The second, at the root of the
        // history, is not taken by the back stack, so the activity finishes.
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aboutShowsVersionInfoAndMoreApps() {
        val activity = start()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_settings, 0)
        assertEquals("version 39 build 6.1.a", activity.text(R.id.tv_app_ver))
        activity.tap(R.id.abtBtn)
        val message = latestAlert().findViewById<TextView>(android.R.id.message)!!.text
        // The message is the about text and the licenses text, joined by a blank line.
        assertEquals(activity.getString(R.string.about_text) + "\n\n" + activity.getString(R.string.licenses_text), message)
        activity.tap(R.id.moreBtn)
        // Only the recorded intent is checked, not a launched MoreAppsActivity.
        assertEquals(MoreAppsActivity::class.java.name, activity.nextStarted().component!!.className)
    }

    @Test
    fun chosenThemeIsSavedAndRestartOpensTheAppInIt() {
        val activity = start()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_settings, 0)
        activity.tap(R.id.themeBtn)
        // Confirming the theme dialog saves "dark" at once, before the restart is answered.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_ok).performClick()
        assertEquals("dark", UserPrefs(activity).currTheme)
        // Its positive button finishes this activity and starts a new MainActivity, which opens in
        // the saved dark theme.
        latestAlert().press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
        val restarted = activity.nextStarted().launch<MainActivity>()
        assertFalse(restarted.isLightTheme())
    }

    @Test
    fun topicsAreRecordedOnceAndOpenTheirPagesAndTheMainScreenCountsThem() {
        val activity = start()
        activity.tap(R.id.btn_notes)
        val topics = activity.resources.getStringArray(R.array.topics)
        // Eight topics, matching the "out of 8" shown on the main screen.
        assertEquals(8, activity.findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount)
        activity.tapItem(R.id.recyclerview, 1)
        activity.tapItem(R.id.recyclerview, 1)
        activity.tapItem(R.id.recyclerview, 0)
        // Item 1 was tapped twice and item 0 once. The read list keeps the order of first taps and
        // holds item 1 only once.
        assertEquals(listOf(topics[1], topics[0]), UserPrefs(activity).getReadTopics().readTopics)
        val reader = activity.nextStarted()
        assertEquals(WebViewActivity::class.java.name, reader.component!!.className)
        // The last tap was item 0, so the unit extra carries topics[0].
        assertEquals(topics[0], reader.getStringExtra("unit"))
        activity.onBackPressed()
        // On return, the main screen recounts the read topics: 2 of 8, and the progress bar is set
        // to the same 2.
        assertEquals("2 out of 8 Topics Covered", activity.text(R.id.pCard_detail))
        assertEquals(2f, activity.findViewById<RoundCornerProgressBar>(R.id.notes_progress_bar).progress)
    }

    @Test
    fun questionsOpenTheirPagesAndEveryListedPageExists() {
        val activity = start()
        activity.tap(R.id.btn_ques)
        val questions = activity.resources.getStringArray(R.array.questions)
        assertEquals(questions.size, activity.findViewById<RecyclerView>(R.id.recyclerview_main).adapter!!.itemCount)
        activity.tapItem(R.id.recyclerview_main, 2)
        val reader = activity.nextStarted().launch<WebViewActivity>()
        // Each question page is an asset under html/, named by its entry plus .htm.
        assertEquals("file:///android_asset/html/${questions[2]}.htm",
                shadowOf(reader.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // open throws if any listed question or topic page is missing, failing the test; close
        // only releases the stream.
        for (name in questions + activity.resources.getStringArray(R.array.topics))
            activity.assets.open("html/$name.htm").close()
    }

    @Test
    fun readerBackWalksItsHistoryThenOpensMoreAppsOnEveryFifthRead() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, WebViewActivity::class.java).putExtra("unit", "Algebra")
        var reads = (1..4).map { intent.launch<WebViewActivity>() }
        // Each launch is a new Algebra read. With no page history, back finishes reads 1 to 4
        // without starting anything.
        reads.forEach { it.onBackPressed(); assertNull(shadowOf(it).nextStartedActivity); assertTrue(it.isFinishing) }
        val fifth = intent.launch<WebViewActivity>()
        val history = shadowOf(fifth.findViewById<WebView>(R.id.webView))
        // Two history entries give the web view a page to go back to, so the first back steps back
        // in the page instead of leaving.
        history.pushEntryToHistory("file:///android_asset/html/Algebra.htm")
        history.pushEntryToHistory("file:///android_asset/html/Numbers.htm")
        fifth.onBackPressed()
        assertFalse(fifth.isFinishing)
        fifth.onBackPressed()
        // The second back, with the history used up, ends the fifth read: it starts
        // MoreAppsActivity and finishes.
        assertEquals(MoreAppsActivity::class.java.name, fifth.nextStarted().component!!.className)
        assertTrue(fifth.isFinishing)
        // The seventh read asks for the interstitial, which the stand-in never has loaded.
        reads = (6..7).map { intent.launch<WebViewActivity>() }
        reads.forEach { it.onBackPressed(); assertNull(shadowOf(it).nextStartedActivity); assertTrue(it.isFinishing) }
        // Seven launches in all, so the stored count is 7, counted from zero in this fresh test
        // state.
        assertEquals(7, UserPrefs(context).getReaderCount())
    }

    @Test
    fun flashcardsMoveThroughTheTipsAndResumeWhereLeft() {
        val activity = start()
        activity.tap(R.id.btn_tips)
        assertEquals("FlashCard 1 of 10", activity.text(R.id.progress_text))
        assertEquals(firstTip, activity.text(R.id.tip))
        activity.tap(R.id.btn_not_know)
        // "Not know" keeps the same card; only "know" moves on.
        assertEquals("FlashCard 1 of 10", activity.text(R.id.progress_text))
        activity.tap(R.id.btn_know)
        assertEquals("FlashCard 2 of 10", activity.text(R.id.progress_text))
        // The bar shows the card number, 2 here, not the 1 card marked known.
        assertEquals(2f, activity.findViewById<RoundCornerProgressBar>(R.id.progress_bar).progress)
        activity.onBackPressed()
        activity.tap(R.id.btn_tips)
        // Tips reopens at card 2 although its fragment was removed on back, so the position is
        // kept outside the fragment.
        assertEquals("FlashCard 2 of 10", activity.text(R.id.progress_text))
    }

    @Test
    fun lastFlashcardOffersOkAndRestart() {
        val activity = start()
        activity.tap(R.id.btn_tips)
        // From card 1, nine taps reach card 10, and the tenth, on the last card, opens the end
        // alert instead of moving on.
        repeat(10) { activity.tap(R.id.btn_know) }
        assertEquals("FlashCard 10 of 10", activity.text(R.id.progress_text))
        assertEquals("You have reached the last tip", latestAlert().findViewById<TextView>(android.R.id.message)!!.text)
        latestAlert().press(AlertDialog.BUTTON_POSITIVE)
        // OK closes the alert and leaves the card at 10.
        assertEquals("FlashCard 10 of 10", activity.text(R.id.progress_text))
        activity.tap(R.id.btn_know)
        latestAlert().press(AlertDialog.BUTTON_NEGATIVE)
        // Another "know" on the last card brings the alert back, and its negative button restarts
        // from card 1.
        assertEquals("FlashCard 1 of 10", activity.text(R.id.progress_text))
    }

    @Test
    fun moreAppsShowsTheAppsInTwoColumnsAndOpensTheirLinks() {
        val context = RuntimeEnvironment.getApplication()
        val activity = Intent(context, MoreAppsActivity::class.java).launch<MoreAppsActivity>()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        // The apps are laid out in a grid of two columns.
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(activity.resources.getStringArray(R.array.app_names).size, list.adapter!!.itemCount)
        // Item 1 must be bound, with its image set.
        assertNotNull(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.main_image).drawable)
        activity.tapItem(R.id.recyclerview, 1)
        val link = activity.nextStarted()
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The tap opens the link at the same index in app_links, with ACTION_VIEW.
        assertEquals(activity.resources.getStringArray(R.array.app_links)[1], link.dataString)
        // The home (up) item finishes the activity.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }
}
