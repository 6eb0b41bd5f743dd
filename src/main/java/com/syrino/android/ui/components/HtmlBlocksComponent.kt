/*
 * Renders an HTML string as a vertical stack of native child components, with optional truncation
 * at a fixed height. onPopulateView parses the HTML with Jsoup and walks the top-level body
 * elements, turning headings, paragraphs, quotes, preformatted text, lists, rules and breaks into
 * text, bullet, image and divider components. Paragraphs and list items gather inline HTML into
 * one string until an image or nested list splits them. After each top-level element, and before
 * each node or list item is handled, isContentOverflowing measures the container against the
 * model's truncation height. Once the container overflows, it is clipped, faded and given a "see
 * more" button, and the remaining elements are skipped.
 */
package com.syrino.android.ui.components

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.databinding.ComponentHtmlBlocksBinding
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.utils.ViewHelper
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.Elements
import timber.log.Timber

class HtmlBlocksComponent(model : HtmlBlocksModel) : ChildrenHostComponent<HtmlBlocksComponent, HtmlBlocksModel>(model)
{
    //region COMPONENT PROPERTIES
    private val binding by AutoComponentViewBinding(this) { ComponentHtmlBlocksBinding.bind(it) }

    /**
     * Stored by setOnVideoClickListener.
     */
    private var videoClickHandler : MNBiConsumer<HtmlBlocksComponent, JSVideoSourceData>? = null
    /**
     * Fired by the seeMore button, which onInitializeLayout wires up.
     */
    private var moreClickHandler : MNConsumer<HtmlBlocksComponent>? = null
    /**
     * Read-only view of moreClickHandler, so callers can see the handler but must use
     * setOnMoreClickListener to change it.
     */
    val seeMoreClickHandler : MNConsumer<HtmlBlocksComponent>? get() = moreClickHandler
    /**
     * Receives the href of a clicked image anchor, as built in processImage.
     */
    var linkClickHandler : MNBiConsumer<HtmlBlocksComponent, String>? = null
    //endregion COMPONENT PROPERTIES

    //region SETUP
    override fun getLayoutResource() : Int = R.layout.component_html_blocks

    override fun onInitializeLayout(view : View)
    {
        // Makes blocksContainer the host for child components, so the height measured in
        // isContentOverflowing is the height of the rendered blocks.
        attachChildContainer(binding.blocksContainer)
        binding.seeMore.setOnClickListener { moreClickHandler?.accept(this) }
    }

    override fun onRenderLayout()
    {
    }

    override fun onPopulateView()
    {
        // Reset the truncation UI first so a repopulated view does not keep a fade, button or
        // height from an earlier render.
        binding.fadeOut.invisible()
        binding.seeMore.visible(false)
        ViewHelper.alterViewDimensions(binding.blocksContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The truncation UI is reset even when there is no content, but existing children are
        // cleared only when new HTML is about to be rendered.
        if (!model.hasHtmlContent()) return
        clearChildren()

        Timber.d("Processing DOM...")
        val doc = Jsoup.parse(model.htmlContent)
        // Plain text with no tags becomes one HTML_TEXT block of the body's text, for example
        // "Hello" gives a single text component.
        if (doc.body().children().isEmpty())
        {
            addTextBlock(doc.body().text(), TextStyle.HTML_TEXT)
            return
        }

        // Tags with no branch below add nothing, but they still go through the overflow check
        // after the switch.
        for (elem in doc.body().children())
        {
            when (elem.tagName())
            {

                "h1" ->
                {
                    Timber.v("Adding Header 1 : '${elem.text()}'")
                    addTextBlock(elem.text(), TextStyle.HTML_HEADER_1)
                }
                "h2" ->
                {
                    Timber.v("Adding Header 2 : '${elem.text()}'")
                    addTextBlock(elem.text(), TextStyle.HTML_HEADER_2)
                }
                "h3" ->
                {
                    Timber.v("Adding Header 3 : '${elem.text()}'")
                    addTextBlock(elem.text(), TextStyle.HTML_HEADER_3)
                }
                "h4" ->
                {
                    Timber.v("Adding Header 4 : '${elem.text()}'")
                    addTextBlock(elem.text(), TextStyle.HTML_HEADER_4)
                }
                "h5" ->
                {
                    Timber.v("Adding Header 5 : '${elem.text()}'")
                    addTextBlock(elem.text(), TextStyle.HTML_HEADER_5)
                }
                "h6" ->
                {
                    Timber.v("Adding Header 6 : '${elem.text()}'")
                    addTextBlock(elem.text(), TextStyle.HTML_HEADER_6)
                }

                "p" ->
                {
                    Timber.v("Adding Paragraph")
                    val builder = StringBuilder()
                    // Inline nodes are kept as outer HTML, so bold text, links and similar markup
                    // survive into the text component. For example, "<p>A<img src=x>B</p>" gives a
                    // text block "A", then an image, then a text block "B".
                    forEachFittingNode(elem.childNodes()) { node ->
                        // Images split the paragraph into separate text blocks
                        if (node is Element && (node.tagName() == "img" ||
                                    node.tagName() == "a" && node.children().firstOrNull()?.hasAttr("src") == true))
                        {
                            // addParagraph drops an empty buffer, so an image at the start of a
                            // paragraph, or two images in a row, adds no empty text block.
                            addParagraph(builder.toString())
                            builder.setLength(0)
                            processImage(node)
                        }
                        else
                            builder.append(node.outerHtml())
                    }

                    val str = builder.toString()
                    // Flushes any text left after the last image.
                    if (str.isNotEmpty()) addTextBlock(str, TextStyle.HTML_TEXT)

                }

                "blockquote" ->
                {
                    Timber.v("Adding Block Quote : '${elem.html()}'")
                    // Uses the quote's inner HTML rather than its plain text, so inline formatting
                    // is kept, and indents it with 20dp left, top and bottom margins.
                    val quote = BulletTextComponent(
                        BulletTextModel().setTextAsHtml(elem.html())
                            .setThemeContext(themeContext)
                            .setBulletAsQuote())
                        .setStyle(3)
                        .withLeftMarginRes(R.dimen.pixel_20dp)
                        .withTopMarginRes(R.dimen.pixel_20dp)
                        .withBottomMarginRes(R.dimen.pixel_20dp)

                    addChild(quote)
                }

                "pre" ->
                {
                    Timber.v("Adding Pre-Formatted : '${elem.text()}'")
                    addTextBlock(elem.text(), TextStyle.HTML_PRE_FORMATTED)
                }

                "ul" ->
                {
                    Timber.v("Adding Unordered List")
                    // Top-level lists start at depth 1; nested lists are handled one level deeper
                    // in processListItem.
                    processUnorderedList(elem, 1)
                }

                "ol" ->
                {
                    Timber.v("Adding Ordered List")
                    processOrderedList(elem, 1)
                }

                "hr" ->
                {
                    Timber.v("Adding Horizontal Rule")
                    addChild(DividerComponent.lineDividerLightBg())
                }

                "br" ->
                {
                    Timber.v("Adding Break")
                    addChild(DividerComponent.spaceDivider10dp())
                }
            }

            // Checked after every top-level element, so the element that crosses the limit is
            // still added and then clipped visually by the fixed container height.
            if (isContentOverflowing())
            {
                Timber.d("Content height exceeded maximum. Truncating '${elem.tagName()}'...")
                ViewHelper.alterViewDimensions(
                    binding.blocksContainer,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    resolveDimen(model.truncationHeightRes!!))
                binding.fadeOut.visible(true)
                binding.seeMore.visible(model.hasSeeMoreText())

                if (model.hasSeeMoreText())
                    binding.seeMore.setButtonModel(ButtonViewModel.asNavItemSecondary(model.seeMoreText.get(this)))

                // Stops rendering, so elements after the overflowing one are never added.
                return
            }
        }
    }
    //endregion SETUP

    //region LAYOUT
    private fun addTextBlock(blockText : String, style : TextStyle)
    {
        addChild(TextComponent(
            TextModel()
                .setTextAsHtml(blockText)
                .setStyle(style)
                .setThemeContext(themeContext)))
    }

    private fun addParagraph(blockText : String)
    {
        // Skips empty text, so flushing an empty buffer around an image adds no component.
        if (blockText.isNotEmpty()) addTextBlock(blockText, TextStyle.HTML_TEXT)
    }

    private fun addBulletItem(
        blockText: String,
        listDepth: Int,
        itemNumber : Int?)
    {
        // Blank text, such as whitespace before a nested list, produces no bullet.
        if (blockText.isBlank()) return

        val text = BulletTextComponent(
            BulletTextModel()
                .setTextAsHtml(blockText)
                .setThemeContext(themeContext))

        if (itemNumber.isNotNull())
            // Ordered items get a bullet built from the numbered-list string template. Unordered
            // items get a bullet chosen by depth.
            text.model.setBullet(resolveString(R.string.numbered_list_template, itemNumber!!))
        else
            text.model.setBulletForDepth(listDepth)

        // Indent grows with nesting: depth 1 gives 20dp and depth 3 gives 60dp.
        text.withLeftMargin(resolveDimen(R.dimen.pixel_20dp) * listDepth)
        addChild(text)
    }

    /**
     * Adds an image for an `img` tag, or for an `a` tag whose first child carries a source.
     */
    private fun processImage(element : Element)
    {
        when (element.tagName())
        {
            "a" ->
            {
                if (element.childNodeSize() > 0 && element.child(0).hasAttr("src"))
                {
                    val imageUrl = element.child(0).attr("src")
                    Timber.v("Adding Image Anchor: $imageUrl")
                    // Tapping the image passes the anchor's href, not the image source, to
                    // linkClickHandler.
                    addChild(ImageComponent(ImageModel().setImageUrl(imageUrl!!))
                        .setOnImageLoadedListener { binding.blocksContainer.requestLayout() }
                        .setOnClickListener { linkClickHandler?.accept(this@HtmlBlocksComponent, element.attr("href")) })
                }
            }

            "img" ->
            {
                if (element.hasAttr("src"))
                {
                    val imageUrl = element.attr("src")
                    Timber.v("Adding Image: $imageUrl")
                    addChild(ImageComponent(ImageModel().setImageUrl(imageUrl!!))
                        .setOnImageLoadedListener { binding.blocksContainer.requestLayout() })
                }
            }
        }
    }

    private fun processListItem(element : Element, listDepth : Int, itemNumber : Int?)
    {
        val builder = StringBuilder()
        // Text collected before a nested list is flushed as this item's bullet, so the nested list
        // appears beneath it. Later text is flushed by the final addBulletItem call.
        forEachFittingNode(element.childNodes()) { node ->
            // Nested lists are rendered one level deeper, after the text collected so far
            if (node is Element && (node.tagName() == "ul" || node.tagName() == "ol"))
            {
                addBulletItem(builder.toString(), listDepth, itemNumber)
                builder.setLength(0)
                if (node.tagName() == "ul")
                    processUnorderedList(node, listDepth + 1)
                else
                    processOrderedList(node, listDepth + 1)
            }
            else
                builder.append(node.outerHtml())
        }
        // Emits whatever text remains after the last nested list, or the whole item when there is
        // none.
        addBulletItem(builder.toString(), listDepth, itemNumber)
    }

    private fun processOrderedList(element : Element, listDepth : Int)
    {
        var itemNumber = 1
        // The post-increment numbers items 1, 2, 3 in order. Each list, including each nested one,
        // starts again at 1.
        forEachFittingElement(element.children()) { processListItem(it, listDepth, itemNumber++) }
    }

    private fun processUnorderedList(element : Element, listDepth : Int)
    {
        // A null number makes addBulletItem use a depth-based bullet instead of a number.
        forEachFittingElement(element.children()) { processListItem(it, listDepth, null) }
    }

    /**
     * Collects the elements first and only then runs the callback, so each overflow check measures
     * only the children present when this call began, not any added by the callback.
     */
    private fun forEachFittingElement(elements : Elements, function : (Element) -> Unit)
    {
        val fillList = ArrayList<Element>()
        for (element in elements)
        {
            if (isContentOverflowing()) break
            fillList.add(element)
        }

        fillList.forEach(function)
    }

    /**
     * Node version of forEachFittingElement with the same rule: measure while collecting, then run
     * the callback over the collected nodes.
     */
    private fun forEachFittingNode(elements : List<Node>, function : (Node) -> Unit)
    {
        val fillList = ArrayList<Node>()
        for (node in elements)
        {
            if (isContentOverflowing()) break
            fillList.add(node)
        }
        fillList.forEach(function)
    }

    private fun isContentOverflowing() : Boolean
    {
        // Without a truncation height, content never counts as overflowing and everything is
        // rendered.
        if (!model.hasTruncationHeight()) return false

        // Measures the container with the screen width as the maximum width and no height limit,
        // giving its natural content height without waiting for a layout pass.
        binding.blocksContainer.measure(
            View.MeasureSpec.makeMeasureSpec(Config.getScreenWidthDeprecated(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        // Overflow means strictly taller than the limit. For example, if the dimension resolves to
        // 600px, a measured height of 600 fits and 601 overflows.
        return binding.blocksContainer.measuredHeight > resolveDimen(model.truncationHeightRes!!)
    }
    //endregion LAYOUT

    //region SETTERS
    fun setOnLinkClickListener(listener : MNBiConsumer<HtmlBlocksComponent, String>?) : HtmlBlocksComponent
    {
        linkClickHandler = listener
        return this
    }

    fun setOnVideoClickListener(listener : MNBiConsumer<HtmlBlocksComponent, JSVideoSourceData>?) : HtmlBlocksComponent
    {
        videoClickHandler = listener
        return this
    }

    fun setOnMoreClickListener(listener : MNConsumer<HtmlBlocksComponent>) : HtmlBlocksComponent
    {
        moreClickHandler = listener
        return this
    }
    //endregion SETTERS
}
