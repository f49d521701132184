/*
 * Parses a TTML lyrics document into a flat list of timed LyricContentLine entries in one forward
 * pass of an XmlPullParser. parse first reads head, filling the agents, translations and
 * backgroundTranslations maps. It then gathers each timed p element's word spans, background spans
 * and inline translations, and turns them into lines through buildLine. parseTimestamp converts
 * clock values to milliseconds, while readElementText and readSpanText consume text and leave the
 * parser at a known position for the caller's loop. Because the maps are filled during the same
 * pass, a head translation reaches only p elements that come after head.
 */
package app.lyrics.render

import java.io.StringReader
import javax.xml.XMLConstants
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * The three maps are public state filled by parse and cleared at the start of each call, so after
 * a call they describe only the last parsed document, and concurrent calls on one instance would
 * share them.
 */
class TtmlParser {
    // Stores mapping like "v1" -> "左", "v2" -> "右"
    val agents = mutableMapOf<String, String>()
    
    // Stores mapping like "L1" -> "Hello", "L2" -> "World" (For Main Lines)
    val translations = mutableMapOf<String, String>()
    
    // Stores mapping like "L1" -> "(Hello)", "L2" -> "(World)" (For Background Lines)
    val backgroundTranslations = mutableMapOf<String, String>()

    /**
     * Converts a clock value of the form h:m:s, m:s or plain seconds into milliseconds, after
     * removing every "t" character. For example, "1:02.5" gives 60000 + 2500 = 62500,
     * "01:00:03.250" gives 3600000 + 3250 = 3603250, and "12.3" gives 12300. Blank input, more
     * than three colon-separated parts, or any part that fails to parse all yield 0, which callers
     * treat as untimed.
     */
    fun parseTimestamp(timestamp: String): Long {
        if (timestamp.isBlank()) return 0L
        try {
            val cleanTime = timestamp.replace("t", "")
            val parts = cleanTime.split(":")
            var hours = 0L
            var minutes = 0L
            var secondsStr = cleanTime

            if (parts.size == 3) {
                hours = parts[0].toLong()
                minutes = parts[1].toLong()
                secondsStr = parts[2]
            } else if (parts.size == 2) {
                minutes = parts[0].toLong()
                secondsStr = parts[1]
            }

            // Fractional seconds are multiplied and then truncated toward zero, so "0.0015"
            // becomes 1 ms, not 2.
            val totalSeconds = secondsStr.toDouble()
            return (hours * 3600000L) + (minutes * 60000L) + (totalSeconds * 1000L).toLong()
        } catch (e: Exception) {
            return 0L
        }
    }

    /**
     * Collects the text of the element named tagName and leaves the parser on that element's
     * matching end tag, where the caller's next() continues. A nested element with the same name
     * raises the depth, so its end tag does not stop the read. Other child elements are passed
     * over, but their text is still gathered. Each text piece is trimmed and appended with no
     * separator. Any text node that contains a newline is dropped whole, which removes indentation
     * between tags.
     */
    fun readElementText(parser: XmlPullParser, tagName: String): String {
        val sb = StringBuilder()
        var eventType = parser.eventType
        var depth = 0

        // When called on the opening tag itself, the parser steps inside it. Otherwise reading
        // starts from the current event, and depth is still taken as one element deep.
        if (parser.eventType == XmlPullParser.START_TAG && parser.name == tagName) {
            eventType = parser.next()
        }

        depth = 1

        while (depth > 0 && eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    if (parser.name == tagName) {
                        depth++
                    }
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == tagName) {
                        depth--
                        if (depth == 0) break
                    }
                }
                XmlPullParser.TEXT -> {
                    val text = parser.text
                    if (!text.contains("\n")) {
                        sb.append(text.trim())
                    }
                }
            }
            if (depth > 0) {
                eventType = parser.next()
            }
        }
        return sb.toString()
    }

    /**
     * Returns the span's first text node, untrimmed (or the text node the parser already sits on),
     * and moves on with nextTag, normally to the span's end tag. The caller's following next()
     * therefore steps past that closing tag. If the first child is not text, it returns an empty
     * string and leaves the parser on that child event.
     */
    fun readSpanText(parser: XmlPullParser): String {
        if (parser.eventType == XmlPullParser.TEXT) {
            val text = parser.text
            parser.nextTag()
            return text
        }
        if (parser.next() == XmlPullParser.TEXT) {
            val text = parser.text
            parser.nextTag()
            return text
        }
        return ""
    }

    /**
     * Sorts the word timings, fills each silent gap with an empty word, then derives the line text
     * and role. For example, "a" at 0–500 and "b" at 800–1200 become "a", an empty word at
     * 500–800, then "b". The text is "ab", because gap words add nothing. The sort is stable, so
     * words sharing a start time keep their input order, and rawWords itself is not reordered.
     */
    fun buildLine(
        rawWords: MutableList<LyricWord>,
        lineBuilder: StringBuilder,
        startTime: Long,
        endTime: Long,
        agent: String,
        forcedRole: LineRole?
    ): LyricContentLine {
        val finalWords = mutableListOf<LyricWord>()
        
        if (rawWords.isNotEmpty()) {
            val sortedWords = rawWords.sortedBy { it.startTime }
            for (i in sortedWords.indices) {
                val currentWord = sortedWords[i]
                
                if (i > 0) {
                    val prevWord = sortedWords[i - 1]
                    if (prevWord.endTime < currentWord.startTime) {
                        finalWords.add(LyricWord(prevWord.endTime, currentWord.startTime, ""))
                    }
                }
                finalWords.add(currentWord)
            }
        }

        // When there are timed words, the text comes only from them, so text that reached
        // lineBuilder without a timed word is left out. With no words, the collected raw text is
        // used, stripped of line breaks and trimmed.
        val text = if (finalWords.isNotEmpty()) {
            finalWords.joinToString("") { it.text }
        } else {
            lineBuilder.toString()
                .replace("\n", "")
                .replace("\r", "")
                .trim()
        }
        
        // An explicit role wins. Otherwise a line whose whole text sits in parentheses, such as
        // "(ooh)", is classed as a background line.
        val role = forcedRole ?: if (text.startsWith("(") && text.endsWith(")")) LineRole.BG else LineRole.CONTENT
        return LyricContentLine(startTime, endTime, text, finalWords, agent, role, null)
    }

    /**
     * Returns lines in the order their p elements appear, keeping the lines derived from one p
     * together. Exceptions raised by the pull parser on malformed XML are not caught here and
     * reach the caller.
     */
    fun parse(xmlString: String): ArrayList<LyricContentLine> {
        val factory = XmlPullParserFactory.newInstance()
        // Namespace awareness is needed because attributes are looked up by namespace URI: xml:id
        // on agents, and the TTML metadata namespace for role and agent.
        factory.isNamespaceAware = true
        val parser = factory.newPullParser()
        parser.setInput(StringReader(xmlString))

        val parsedLines = arrayListOf<LyricContentLine>()
        
        // These maps are cleared up front so that lookups never see entries from a previously
        // parsed document.
        agents.clear()
        translations.clear()
        backgroundTranslations.clear()
        
        // Holds the agent inherited by p elements that carry none. body sets it, and a div with a
        // non-empty agent replaces it. Nothing restores it when a div closes, so it carries over
        // to later divs that lack an agent.
        var currentBodyAgent: String? = ""

        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> {
                    when (parser.name) {
                        "head" -> {
                            // The whole head is consumed here, up to its end tag, so the outer
                            // loop's next() resumes after it. inITunesMetadata limits translation
                            // collection to text elements inside that metadata element.
                            var event2 = parser.eventType
                            var inITunesMetadata = false

                            while ((event2 != XmlPullParser.END_TAG || parser.name != "head") && event2 != XmlPullParser.END_DOCUMENT) {
                                when (event2) {
                                    XmlPullParser.START_TAG -> {
                                        when (parser.name) {
                                            "iTunesMetadata" -> inITunesMetadata = true
                                            "agent" -> {
                                                // The agent id comes from the xml:id attribute. Its
                                                // display name is the text of the last name element
                                                // inside the agent, read up to the agent's closing
                                                // tag.
                                                val id = parser.getAttributeValue(XMLConstants.XML_NS_URI, "id")
                                                var agentName = ""
                                                
                                                var event3 = parser.next()
                                                while ((event3 != XmlPullParser.END_TAG || parser.name != "agent") && event3 != XmlPullParser.END_DOCUMENT) {
                                                    if (event3 == XmlPullParser.START_TAG && parser.name == "name") {
                                                        agentName = readElementText(parser, "name")
                                                    }
                                                    event3 = parser.next()
                                                }
                                                // For example, an agent with id "v1" and name "Lead"
                                                // stores "v1" -> "Lead", and one with no name stores
                                                // "v1" -> "v1". An agent without an id is not
                                                // stored.
                                                if (id != null) {
                                                    agents[id] = if (agentName.isNotEmpty()) agentName else id
                                                }
                                            }
                                            "text" -> {
                                                if (inITunesMetadata) {
                                                    // The key is tried first without a namespace, then
                                                    // under the same namespace URI that p elements use
                                                    // for their key attribute, so both spellings match.
                                                    var key = parser.getAttributeValue(null, "for")
                                                    if (key == null) key = parser.getAttributeValue("http://music.apple.com/lyric-ttml-internal", "for")
                                                    
                                                    if (!key.isNullOrEmpty()) {
                                                        // Splits the text element's content into a main and
                                                        // a background translation. Text inside a span whose
                                                        // role is x-bg, including its nested spans, goes to
                                                        // the background buffer, and everything else goes to
                                                        // the main one. Pieces are trimmed and joined
                                                        // without separators, so whitespace-only text
                                                        // between two spans adds no space. The loop ends on
                                                        // the closing text tag, which the head loop's next()
                                                        // then steps past.
                                                        val (main, bg) = run {
                                                            val mainSb = StringBuilder()
                                                            val bgSb = StringBuilder()
                                                            var depth = 1
                                                            var inBgSpan = false
                                                            var bgSpanDepth = 0

                                                            var translationEvent = parser.eventType
                                                            if (translationEvent == XmlPullParser.START_TAG && parser.name == "text") {
                                                                translationEvent = parser.next()
                                                            }

                                                            while (depth > 0 && translationEvent != XmlPullParser.END_DOCUMENT) {
                                                                when (translationEvent) {
                                                                    XmlPullParser.START_TAG -> {
                                                                        if (parser.name == "text") depth++
                                                                        if (parser.name == "span") {
                                                                            var role = parser.getAttributeValue(null, "role")
                                                                            if (role == null) role = parser.getAttributeValue("http://www.w3.org/ns/ttml#metadata", "role")

                                                                            if (role == "x-bg") {
                                                                                inBgSpan = true
                                                                                // bgSpanDepth counts spans opened inside the x-bg
                                                                                // span, so only the x-bg span's own closing tag ends
                                                                                // background collection.
                                                                                bgSpanDepth = 1
                                                                            } else if (inBgSpan) {
                                                                                bgSpanDepth++
                                                                            }
                                                                        }
                                                                    }
                                                                    XmlPullParser.END_TAG -> {
                                                                        if (parser.name == "text") {
                                                                            depth--
                                                                            if (depth == 0) break
                                                                        }
                                                                        if (inBgSpan && parser.name == "span") {
                                                                            bgSpanDepth--
                                                                            if (bgSpanDepth == 0) inBgSpan = false
                                                                        }
                                                                    }
                                                                    XmlPullParser.TEXT -> {
                                                                        val text = parser.text
                                                                        if (!text.contains("\n")) {
                                                                            if (inBgSpan) bgSb.append(text.trim())
                                                                            else mainSb.append(text.trim())
                                                                        }
                                                                    }
                                                                }
                                                                if (depth > 0) {
                                                                    translationEvent = parser.next()
                                                                }
                                                            }
                                                            // A blank background part becomes null, so only keys
                                                            // with real background text get an entry.
                                                            mainSb.toString().trim() to bgSb.toString().trim().ifEmpty { null }
                                                        }
                                                        if (main.isNotEmpty()) translations[key] = main
                                                        if (bg != null) backgroundTranslations[key] = bg
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    XmlPullParser.END_TAG -> {
                                        if (parser.name == "iTunesMetadata") inITunesMetadata = false
                                    }
                                }
                                event2 = parser.next()
                            }
                        }
                        "body" -> {
                            // This becomes null when body has no agent in either form; the p
                            // mapping later treats null as an empty id.
                            currentBodyAgent = parser.getAttributeValue(null, "agent") ?: parser.getAttributeValue("http://www.w3.org/ns/ttml#metadata", "agent")
                        }
                        "div" -> {
                            val divAgent = parser.getAttributeValue(null, "agent") ?: parser.getAttributeValue("http://www.w3.org/ns/ttml#metadata", "agent")
                            if (!divAgent.isNullOrEmpty()) {
                                currentBodyAgent = divAgent
                            }
                        }
                        "p" -> {
                            val beginStr = parser.getAttributeValue(null, "begin")
                            val endStr = parser.getAttributeValue(null, "end")
                            // This key links the p to the translations collected from head.
                            val pKey = parser.getAttributeValue("http://music.apple.com/lyric-ttml-internal", "key")

                            // The p's own agent wins over the inherited one, and either is
                            // translated through agents when known. With agents holding "v1" ->
                            // "Lead", agent="v1" gives "Lead" and an unknown "v9" stays "v9". A p
                            // without an agent under a div with agent "v1" also gives "Lead". With
                            // nothing inherited, the agent is "".
                            val rawAgent = parser.getAttributeValue(null, "agent") ?: parser.getAttributeValue("http://www.w3.org/ns/ttml#metadata", "agent")
                            
                            // --- MAPPING LOGIC ---
                            var mappedAgent: String = if (!rawAgent.isNullOrEmpty()) agents[rawAgent] ?: rawAgent else agents[currentBodyAgent ?: ""] ?: currentBodyAgent ?: ""

                            // A p lacking begin or end is skipped whole. readElementText moves to
                            // its closing tag, and continue bypasses the shared next() at the loop
                            // end because the event was already advanced here.
                            if (beginStr == null || endStr == null) {
                                readElementText(parser, "p")
                                event = parser.next()
                                continue
                            }

                            val pStart = parseTimestamp(beginStr)
                            val pEnd = parseTimestamp(endStr)

                            var inlineTranslation: String? = null
                            val currentWords = mutableListOf<LyricWord>()
                            val lineBuilder = StringBuilder()
                            // Background lines are collected separately and appended after the
                            // main line, so the main line comes first in the output.
                            val localBgLines = mutableListOf<LyricContentLine>()
                            
                            // Set by whitespace-only text between spans, so the next non-empty
                            // word gets a timed space word in front of it. It is cleared only when
                            // that space is actually inserted.
                            var pendingSpace = false

                            var innerEvent = parser.next()
                            while ((innerEvent != XmlPullParser.END_TAG || parser.name != "p") && innerEvent != XmlPullParser.END_DOCUMENT) {
                                if (innerEvent == XmlPullParser.START_TAG && parser.name == "span") {
                                    var role = parser.getAttributeValue(null, "role")
                                    if (role == null) role = parser.getAttributeValue("http://www.w3.org/ns/ttml#metadata", "role")

                                    // An x-bg span holds its own words and an optional translation
                                    // and becomes separate BG lines. A missing begin or end on the
                                    // span counts as 0.
                                    if (role == "x-bg") {
                                        val bgBeginStr = parser.getAttributeValue(null, "begin")
                                        val bgEndStr = parser.getAttributeValue(null, "end")
                                        val bgStart = bgBeginStr?.let { parseTimestamp(it) } ?: 0L
                                        val bgEnd = bgEndStr?.let { parseTimestamp(it) } ?: 0L
                                        val bgWords = mutableListOf<LyricWord>()
                                        
                                        var bgTranslation: String? = null

                                        var pendingBgSpace = false
                                        var bgEvent = parser.next()
                                        // Reads until the x-bg span's own end tag. Inner spans are
                                        // left on their closing tag by readSpanText and stepped
                                        // past by the next() below, so an inner closing span does
                                        // not stop this loop.
                                        while ((bgEvent != XmlPullParser.END_TAG || parser.name != "span") && bgEvent != XmlPullParser.END_DOCUMENT) {
                                            if (bgEvent == XmlPullParser.START_TAG && parser.name == "span") {
                                                val bgRole = parser.getAttributeValue(null, "role") ?: parser.getAttributeValue("http://www.w3.org/ns/ttml#metadata", "role")
                                                
                                                if (bgRole == "x-translation") {
                                                    bgTranslation = readSpanText(parser) 
                                                } else {
                                                    val bgWBegin = parser.getAttributeValue(null, "begin")
                                                    val bgWEnd = parser.getAttributeValue(null, "end")
                                                val bgWordText = readSpanText(parser) 

                                                    // Background words without their own timing inherit
                                                    // the x-bg span's begin and end.
                                                    val start = if (bgWBegin.isNullOrEmpty()) bgStart else parseTimestamp(bgWBegin)
                                                    val end = if (bgWEnd.isNullOrEmpty()) bgEnd else parseTimestamp(bgWEnd)

                                                    // For example, "ooh" ending at 5000, then a space,
                                                    // then "ah" starting at 5300 inserts " " timed
                                                    // 5000–5300. If "ah" starts earlier, the space has
                                                    // zero length at 5000.
                                                    if (pendingBgSpace && bgWords.isNotEmpty() && bgWordText.isNotEmpty()) {
                                                        val prevEnd = bgWords.last().endTime
                                                        val gapEnd = if (start > prevEnd) start else prevEnd
                                                        bgWords.add(LyricWord(prevEnd, gapEnd, " "))
                                                        pendingBgSpace = false
                                                    }

                                                    // A word whose start and end are both 0 carries no
                                                    // timing and is not kept.
                                                    if (start > 0 || end > 0) {
                                                        bgWords.add(LyricWord(start, end, bgWordText))
                                                    }
                                                }
                                            } else if (bgEvent == XmlPullParser.TEXT) {
                                                val text = parser.text
                                                
                                                // Whitespace-only text marks a pending space. Other
                                                // loose text becomes a word with the span's timing,
                                                // but only when the span's begin is greater than 0.
                                                if (text.isBlank() && text.isNotEmpty()) {
                                                    pendingBgSpace = true
                                                } else if (text.trim().isNotEmpty() && bgStart > 0) {
                                                    bgWords.add(LyricWord(bgStart, bgEnd, text.trim()))
                                                }
                                            }
                                            bgEvent = parser.next()
                                        }
                                        
                                        // lineEnd is the end time of the word that starts last,
                                        // which is not necessarily the largest end time.
                                        val processedBgLines = if (bgWords.isNotEmpty()) {
                                            val sortedBg = bgWords.sortedBy { it.startTime }
                                            val lineStart = sortedBg.first().startTime
                                            val lineEnd = sortedBg.last().endTime
                                            
                                            val tempBg = sortedBg.toMutableList()
                                            if (tempBg.isNotEmpty()) {
                                                val first = tempBg.first()
                                                val last = tempBg.last()
                                                
                                                // Parentheses are removed in place, mutating the
                                                // same LyricWord objects held in bgWords. For
                                                // example, "(la", " ", "la)" becomes "la", " ",
                                                // "la".
                                                if (first.text.startsWith("(")) first.text = first.text.removePrefix("(")
                                                if (last.text.endsWith(")")) last.text = last.text.removeSuffix(")")
                                                
                                                // A trailing word that is blank after stripping, or
                                                // just ")", is dropped. When it is the only word, it
                                                // is dropped only if blank.
                                                if (tempBg.last().text.trim() == ")" || tempBg.last().text.isBlank()) {
                                                    if (tempBg.size > 1 || (tempBg.size == 1 && tempBg[0].text.isBlank())) {
                                                        tempBg.removeAt(tempBg.size - 1)
                                                    }
                                                }
                                            }
                                            
                                            val generatedBgLines = mutableListOf<LyricContentLine>()
                                            // The BG role is forced because the parentheses were
                                            // stripped above, so buildLine could no longer infer
                                            // it from the text.
                                            val bgContentLine = buildLine(tempBg, StringBuilder(), lineStart, lineEnd, mappedAgent, LineRole.BG)
                                            generatedBgLines.add(bgContentLine)
                                            
                                            if (!bgTranslation.isNullOrBlank()) {
                                                // The inline background translation shares the
                                                // background line's time span.
                                                generatedBgLines.add(LyricContentLine(lineStart, lineEnd, bgTranslation, emptyList(), mappedAgent, LineRole.BG))
                                            }
                                            generatedBgLines
                                        } else emptyList()
                                        
                                        localBgLines.addAll(processedBgLines)
                                    } else if (role == "x-translation") {
                                        // An inline translation span takes precedence over a head
                                        // translation for this p.
                                        inlineTranslation = readSpanText(parser) 
                                    } else {
                                        val wBegin = parser.getAttributeValue(null, "begin")
                                        val wEnd = parser.getAttributeValue(null, "end")
                                        val wordText = readSpanText(parser) 

                                        // Untimed word spans get 0, which keeps them out of
                                        // currentWords below while their text still reaches
                                        // lineBuilder.
                                        val wStart = if (wBegin.isNullOrEmpty()) 0L else parseTimestamp(wBegin)
                                        val wEnd2 = if (wEnd.isNullOrEmpty()) 0L else parseTimestamp(wEnd)

                                        if (pendingSpace && currentWords.isNotEmpty() && wordText.isNotEmpty()) {
                                            val prevEnd = currentWords.last().endTime
                                            val gapEnd = if (wStart > prevEnd) wStart else prevEnd
                                            currentWords.add(LyricWord(prevEnd, gapEnd, " "))
                                            pendingSpace = false
                                        }

                                        if (wStart > 0 || wEnd2 > 0) {
                                            currentWords.add(LyricWord(wStart, wEnd2, wordText))
                                        }
                                        lineBuilder.append(wordText)
                                    }
                                } else if (innerEvent == XmlPullParser.TEXT) {
                                    val text = parser.text

                                    // Text containing a newline is ignored as formatting.
                                    // Whitespace-only text marks a pending space and is kept in
                                    // lineBuilder. Other text directly inside p goes only to
                                    // lineBuilder, never to the word list.
                                    if (!text.contains("\n")) {
                                        if (text.isBlank() && text.isNotEmpty()) {
                                            pendingSpace = true
                                            lineBuilder.append(text)
                                        } else if (text.trim().isNotEmpty()) {
                                            lineBuilder.append(text)
                                        }
                                    }
                                }
                                innerEvent = parser.next()
                            }

                            val finalLines = mutableListOf<LyricContentLine>()
                            
                            // Lines for one p are emitted in this order: main line, background
                            // lines, main translation, then background translation from head.
                            if (currentWords.isNotEmpty() || lineBuilder.isNotBlank()) {
                                val mainLine = buildLine(currentWords, lineBuilder, pStart, pEnd, mappedAgent, null)
                                // A main line whose displayed text is blank is dropped, leaving
                                // only its background and translation lines.
                                if (mainLine.displayText().isNotBlank()) {
                                    finalLines.add(mainLine)
                                }
                            }
                            
                            if (localBgLines.isNotEmpty()) {
                                finalLines.addAll(localBgLines)
                            }

                            // Without an inline translation, the head translation stored under
                            // this p's key is used. It becomes a CONTENT line with the p's timing.
                            var finalTranslationText: String? = inlineTranslation
                            if (finalTranslationText.isNullOrBlank()) {
                                if (pKey != null && translations.containsKey(pKey)) {
                                    finalTranslationText = translations[pKey]
                                }
                            }
                            
                            if (!finalTranslationText.isNullOrBlank()) {
                                finalLines.add(LyricContentLine(pStart, pEnd, finalTranslationText, emptyList(), mappedAgent, LineRole.CONTENT))
                            }

                            var bgTranslationText: String? = null
                            if (pKey != null && backgroundTranslations.containsKey(pKey)) {
                                bgTranslationText = backgroundTranslations[pKey]
                                
                                // If the stored text is wrapped in parentheses, remove them.
                                if (bgTranslationText != null && bgTranslationText.startsWith("(") && bgTranslationText.endsWith(")")) {
                                    // For example, a stored "(Hello)" becomes "Hello".
                                    bgTranslationText = bgTranslationText.substring(1, bgTranslationText.length - 1)
                                }
                            }
                            if (!bgTranslationText.isNullOrBlank()) {
                                // The background translation is timed from the first to the last
                                // local background line, or uses the p's own times when there are
                                // none.
                                val bgStart = localBgLines.firstOrNull()?.startTime ?: pStart
                                val bgEnd = localBgLines.lastOrNull()?.endTime ?: pEnd
                                val finalBgTranslationText = bgTranslationText
                                finalLines.add(LyricContentLine(bgStart, bgEnd, finalBgTranslationText, emptyList(), mappedAgent, LineRole.BG))
                            }
                            
                            if (finalLines.isNotEmpty()) parsedLines.addAll(finalLines)
                        }
                    }
                }
            }
            // This is the shared advance for every event except the skipped p, which already moved
            // on.
            event = parser.next()
        }
        
        return parsedLines
    }
}
