/*
 * Tests the help screens against a local WebServiceStub. It covers the list of sections read from
 * the stub, the error state when the stub serves no help, and one section's links and
 * previous/next moves. HelpCache.sections is shared static state, so it is reset both before and
 * after each test. The stub and the web system properties are torn down in @After. The section
 * test fills HelpCache directly instead of going through the stub.
 */
package de.garbelio.trackmytime.app

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding.DrawerLayoutBaseBinding
import cleanup.HelpCache
import de.garbelio.trackmytime.model.help.Explanation
import de.garbelio.trackmytime.model.help.Section
import de.garbelio.trackmytime.storage.ModelCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webservice.WebServiceStub

/** Help: the sections from the web service, one section with its links and previous/next. */
@RunWith(RobolectricTestRunner::class)
class HelpTest {
    private lateinit var stub: WebServiceStub

    @Before
    fun start() {
        ModelCache.clearAll()
        // Reset before the stub starts, so a section list left over from an earlier test cannot
        // pass for one read from the service.
        HelpCache.sections = null
        stub = WebServiceStub().start()
        stub.pointAppHere()
    }

    @After
    fun stop() {
        stub.stop()
        HelpCache.sections = null
        // These three properties are cleared so that web settings do not carry into the next test.
        System.clearProperty("trackmytime.web.api")
        System.clearProperty("trackmytime.web.backend")
        System.clearProperty("trackmytime.web.stream")
    }

    /**
     * Lists a view and all its descendants in pre-order, with the view itself first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Only the texts of shown TextViews count, so text in hidden views cannot satisfy a check.
     */
    private fun texts(view: View) = views(view).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * Builds one section as JSON. A null link is interpolated as the bare word null, so
     * section("s1", "Timer") gives "linkId":null. A link of s1a gives "linkId":"s1a".
     */
    private fun section(id: String, title: String, link: String? = null) =
        """{"id":"$id","title":"$title","screenshot":"http://127.0.0.1/$id.png","description":"About $title",
           "explanations":[{"icon":"http://127.0.0.1/i.png","description":"see","linkId":${link?.let { "\"$it\"" }}}]}"""

    @Test
    fun readsTheHelpSectionsAndOpensOne() {
        stub.setData("help", """{"sections":[${section("s1", "Timer")},${section("s2", "Palette")}]}""")
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val list = help.binding<DrawerLayoutBaseBinding>().recyclerView
        // A set adapter together with two children shows that both sections were read and laid
        // out.
        waitFor { list.adapter != null && list.childCount == 2 }

        assertEquals(listOf("s1", "s2"), HelpCache.sections?.map { it.id })
        val row = views(list.getChildAt(1)).filterIsInstance<TextView>().first { it.text.contains("Palette") }
        row.performClick()
        // Clicking a row is expected to start the section screen with that row's id as the
        // sectionId extra.
        assertEquals("s2", shadowOf(help).nextStartedActivity.getStringExtra("sectionId"))
    }

    @Test
    fun showsTheErrorTitleWhenTheServiceHasNoHelp() {
        // No help data is set on the stub here, so the service has nothing to return.
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val binding = help.binding<DrawerLayoutBaseBinding>()
        waitFor { binding.title.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, binding.title.visibility)
        assertNull(binding.recyclerView.adapter)
        // The cache stays null after the failed read.
        assertNull(HelpCache.sections)
    }

    @Test
    fun aSectionFollowsLinksAndGoesToTheNextAndPrevious() {
        val explanation = { link: String? -> Explanation(Uri.parse("http://127.0.0.1/i.png"), "see", link) }
        val sub = Section("s1a", "Alarm", null, "About Alarm", Uri.parse("http://127.0.0.1/a.png"), listOf(explanation(null)), null)
        // s1 holds the sub-section s1a, which is reachable only through the explanation linking to
        // s1a. s2 is the last top-level section.
        HelpCache.sections = listOf(
            Section("s1", "Timer", null, "About Timer", Uri.parse("http://127.0.0.1/t.png"), listOf(explanation("s1a")), listOf(sub)),
            Section("s2", "Palette", null, "About Palette", Uri.parse("http://127.0.0.1/p.png"), listOf(explanation(null)), null))
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), HelpSectionActivity::class.java).putExtra("sectionId", "s1")
        val screen = Robolectric.buildActivity(HelpSectionActivity::class.java, intent).setup().get()
        val root = screen.window.decorView
        waitFor { texts(root).contains("Timer") }
        assertTrue(texts(root).contains("About Timer"))

        // The clickable footer_text moves to the next section. On s2, the last one, it is no
        // longer shown.
        val next = views(root).first { it.isShown && it.hasOnClickListeners() && it.id == de.garbelio.trackmytime.R.id.footer_text }
        next.performClick()
        waitFor { texts(root).contains("Palette") }
        assertTrue(texts(root).contains("About Palette"))
        assertFalse(next.isShown)

        // The clickable info_text_2 moves back to the previous section, here from s2 to s1.
        views(root).first { it.isShown && it.hasOnClickListeners() && it.id == de.garbelio.trackmytime.R.id.info_text_2 }.performClick()
        waitFor { texts(root).contains("Timer") }
        assertTrue(texts(root).contains("About Timer"))

        val item = views(root).filterIsInstance<de.garbelio.trackmytime.view.items.ExplanationItemView>().first()
        // The explanation item's clickable child follows its link. Alarm appearing shows that the
        // nested s1a was found even though it is not in the top-level list.
        views(item).first { it !== item && it.isShown && it.hasOnClickListeners() }.performClick()
        waitFor { texts(root).contains("Alarm") }
        assertTrue(texts(root).contains("About Alarm"))
    }
}
