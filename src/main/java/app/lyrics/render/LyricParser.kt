/*
 * Converts lyric text into a list of metadata entries followed by timed content lines, with
 * per-word timings shaped for rendering. parse first checks a sample of the text for TTML and
 * hands such input to TtmlParser. Any other input is parsed line by line: it reads bracket line
 * tags, angle per-word tags, "[bg:...]" background lines, voice-role prefixes and an
 * "[offset:...]" value. The result then optionally loses its leading credit block, has its words
 * merged and split in place, and gets an alignment for each role. groupByTime is a separate step
 * that gathers lines sharing a start time and sets a hit offset on each group's first line from
 * the group before it.
 */
package app.lyrics.render

import android.text.Layout
import android.util.Log

/**
 * Holds no mutable state of its own; every pattern is compiled once and shared by all calls, and
 * parse keeps all working data in locals.
 */
object LyricParser {

    /**
     * The key must be 2 to 6 word characters (ti ... offset), and the whole line must be this one tag.
     */
    private val usefulMetaData = Regex("\\[(\\w{2,6}):(.+?)]")
    /**
     * Captures minutes, seconds, an optional 1–3 digit fraction and the word text up to the next
     * "<"; e.g. "<00:07.333>用" gives 00, 07, 333 and 用.
     */
    private val wordTimeTagContent = Regex("<(\\d{2}):(\\d{2})(?:\\.(\\d{1,3}))?>([^\\<]*)")
    /**
     * The fraction is optional, so "[01:02]" also matches, with an empty third group.
     */
    private val timeTag = Regex("\\[(\\d{2}):(\\d{2})(?:\\.(\\d{1,3}))?]")

    /**
     * Used with matches(), so a line counts as background only when the whole line is one
     * "[bg:...]" containing no inner closing bracket.
     */
    private val bgTag = Regex("\\[bg:[^\\]]*?\\]")

    /**
     * Needs a 2–3 digit fraction; finds line-style bracket tags that sit where per-word tags are
     * expected.
     */
    private val bracketBeginWordWrong =
        Regex("\\[(\\d{2}:\\d{2}\\.\\d{2,3})\\]")

    /**
     * Removes control characters except CR, LF and tab, so the later lines() split still sees
     * every line break.
     */
    private val hyphenRegex = Regex("[\\p{Cntrl}&&[^\r\n\t]]")
    /**
     * Removes zero-width and bidirectional formatting characters, which would otherwise stop a
     * line from starting with "[".
     */
    private val invisibleCharRegex =
        Regex("[\u200b-\u200f\u202a-\u202e\u2060-\u206f]")
    /**
     * Without the MULTILINE option ^ anchors only to the start of the whole input, so this strips
     * at most four Han characters and the whitespace after them, once, before the first line.
     */
    private val leadingGarbageRegex = Regex("^[\\p{script=Han}]{1,4}\\s*")
    /**
     * Also anchored to the start of the whole input, so it drops only the text before the very
     * first "[", not text before "[" on each line.
     */
    private val leadingBeforeBracket = Regex("^[^\\[]+")

    /**
     * A whole-text match of ASCII letters, whitespace and ' , . ! ?; decides whether the words on
     * both sides of an empty word count as English and get merged.
     */
    private val numCharRegex = Regex("^[a-zA-Z\\s',.!?]+$")

    /**
     * Checked against the trimmed line; a header tag skips the tag-repair step, so e.g. "[ti:...]"
     * is never rewritten.
     */
    private val headerMetaRegex =
        Regex("^\\[(ti|ar|al|au|by|length|offset|re|ve|tr|et):.*]\$")
    /**
     * Matches credit-like text: something non-blank, an ASCII or full-width colon, then something
     * non-blank, e.g. "Lyrics: name".
     */
    private val blankCheckRegex = Regex("^.*\\S.*[:：].*\\S.*$")

    /**
     * Returns metadata entries first and content lines after them. isTruncate removes the leading
     * credit block from either format. Each LyricContentLine in the result is changed in place
     * afterwards: its lyricWords list is replaced and forceAlignment may be set.
     */
    fun parse(input: String, isTruncate: Boolean): List<LyricLine> {
        var result: List<LyricLine> = listOf()
        var isTtml = false
        if (input.isNotBlank()) {
            var sampleLines = input

            // Only the first 1000 characters are used to detect the format
            if (sampleLines.length > 1000) {
                sampleLines = sampleLines.substring(0, 1000)
            }

            // TTML is assumed only when the trimmed sample starts with "<" and contains both "<tt"
            // and the TTML namespace; everything else, blank input included, goes to the line
            // parser.
            if (sampleLines.trim().startsWith("<") &&
                sampleLines.contains("<tt") &&
                sampleLines.contains("http://www.w3.org/ns/ttml")
            ) {
                isTtml = true
                // isTtml is already true, so TTML that throws while parsing gives an empty result
                // instead of falling back to the line parser.
                result = try {
                    TtmlParser().parse(input)
                } catch (e: Exception) {
                    emptyList()
                }
            }
        }

        // Blank input also arrives here; it produces no lines, so the result stays empty.
        if (!isTtml) {
            // Line by line parsing
            val lines = input
                .replace("\uFEFF", "")
                .replace(hyphenRegex, "")
                .replace(invisibleCharRegex, "")
                .replace(leadingGarbageRegex, "")
                .replace(leadingBeforeBracket, "")
                .trim()
                .lines()

            // Lines that don't start with "[" after cleanup are dropped here, plain-text lines
            // without any tag included.
            val metaDataTagLines = lines.filter { it.startsWith("[") }

            val wordTimeTagLines: MutableList<String> = ArrayList(metaDataTagLines.size)

            // 之前有种格式，时间戳在开头，后面又有逐字的时间戳
            for (line in metaDataTagLines) {
                // Repairs lines that begin with a bracket time tag but carry bracket tags where
                // per-word angle tags belong, so the later word-tag pattern can read them.
                var sample = line.trim()
                if (!sample.matches(headerMetaRegex)) {

                    // Interpolating the regex inserts its pattern. Group 1 is the whole
                    // "[mm:ss.xx]" tag, group 2 its bare time text and group 3 the rest of the
                    // line. start is therefore the tag, and word holds the time, not lyric text.
                    val result1 = Regex("^($bracketBeginWordWrong)(.*)$").matchEntire(sample)
                    if (result1 != null) {
                        val groupValue = result1.groupValues
                        val start = groupValue[1]
                        val word = groupValue[2]
                        val end = groupValue[3]

                        // Only lines whose remainder holds another bracket time tag are rewritten;
                        // a line with a single bracket tag is left unchanged.
                        if (bracketBeginWordWrong.containsMatchIn(end)) {
                            // matchAt(end, 0) succeeds only when the remainder itself begins with
                            // a bracket tag, as in the example below; otherwise the else branch
                            // turns every later bracket tag into an angle tag.
                            val matches = bracketBeginWordWrong.matchAt(end, 0)
                            if (matches != null) {
                                // [00:04.860]<00:04:860>舍I不得
                                val result2 = LyricTagMerger.merge(
                                    "$start<${matches.groupValues[1]}>",
                                    end.substring(matches.value.length)
                                        .replace(bracketBeginWordWrong, { matcher -> matcher.groupValues[1] })
                                )
                                // The merged text replaces the line, so the rest of the loop and
                                // the second pass see the repaired form.
                                sample = result2

                            } else {
                                //  <00:07.333>/<00:07.610>找到<00:07.983>的表演
                                val result2 = LyricTagMerger.merge(
                                    "$start<$word>",
                                    end.replace(bracketBeginWordWrong, { matcher -> "<${matcher.groupValues[1]}>" })
                                )
                                sample = result2
                            }
                        }
                    }
                }
                // [[00:02.528]<00:02.528>████[00:02.929]<00:02.929>████
                sample = sample.substring(sample.indexOf("[", startIndex = 0))
                wordTimeTagLines.add(sample)
            }

            // Metadata and content lines are gathered separately and joined only at the end,
            // metadata first.
            val usefulMetaList = mutableListOf<LyricMetadata>()
            val lyricLines = mutableListOf<LyricContentLine>()
            // Records the start time of every background entry, so nextStartTime can skip those
            // times when it fills in missing end times.
            val bgStartTimes = mutableListOf<Long>()
            // Changes only when an "[offset:...]" tag is reached, so it shifts only the lines
            // after that tag in the file; earlier lines keep an offset of 0.
            var offsetMilli = 0L;

            for (s in wordTimeTagLines) {
                val isBGLine = bgTag.matches(s)
                var lineType = if (isBGLine) LineRole.BG else LineRole.CONTENT
                // -1 marks an end time still unknown; it is filled in after sorting by
                // nextStartTime.
                var endTime = -1L
                var line = s
                if (isBGLine) {
                    // [bg:00:01.758]<00:01.758>(白)[00:03.096]<00:03.096>穿成[00:03.921]<00:03.921>这
                    // 0 全字 1 全字 2 00 3 01 4 758
                    line = s.removePrefix("[bg:").removeSuffix("]")
                    // The first word tag's time is rebuilt as a bracket tag and merged into the
                    // line, so timeTag below can find a start time for the background line.
                    var result = wordTimeTagContent.find(line)

                    if (result != null) {
                        val min = result.groupValues[1]
                        val seconds = result.groupValues[2]
                        val milli = result.groupValues[3].toIntSafe()
                        line = LyricTagMerger.merge(
                            "[${min}:${seconds}.${milli}]",
                            line
                        )
                    }
                    // The background line ends at its last word tag. E.g. "<00:03.921>这" gives
                    // 0*60000 + 3*1000 + 921 = 3921.
                    var existWordTimeTags = wordTimeTagContent.findAll(line).toList()
                    if (existWordTimeTags.isNotEmpty()) {
                        result = existWordTimeTags.last()
                        val minutes = result.groupValues[1].toLong()
                        val seconds = result.groupValues[2].toLong()
                        val milli = result.groupValues[3].toIntSafe()
                            .take(3).toLong()

                        endTime = minutes * 60 * 1000 + seconds * 1000 + milli
                    }
                }
                // Writes the role, the raw line and the processed line to the debug log for every
                // entry.
                Log.d("jdoe", "$lineType  $s   $line")

                // [00:01.758]<00:01.758>(白)[00:03.096]<00:03.096>穿成[00:03.921]<00:03.921>这
                // 0 全字 1 全字 2 00 3 00 4 01 5 758
                // 00 01 758
                val existTimeTags = timeTag.findAll(line).toList()
                // A line with no bracket time tag goes to the metadata branch below.
                if (existTimeTags.isNotEmpty()) {
                    for (r in existTimeTags) {
                        // replace removes every occurrence of the tag text. If nothing is left, as
                        // with a tag-only line like "[00:12.00]", the line adds no entry.
                        line = line.replace(r.value, "")
                    }
                    if (line.isBlank()) {
                        continue
                    }
                    // One start time per bracket tag, so "[00:10.00][00:40.00]text" yields two
                    // entries. E.g. "[01:02.345]" gives 60000 + 2000 + 345 = 62345, plus
                    // offsetMilli.
                    val existStartTimes = existTimeTags.map {
                        val (min, seconds, milli) = it.destructured
                        min.toInt() * 60 * 1000 + seconds.toInt() * 1000 + milli.toIntSafe()
                            .take(3)
                            .let {
                                it.toIntOrNull() ?: 0
                            } + offsetMilli
                    }
                    val lyricWords = mutableListOf<LyricWord>()
                    var content: String

                    // [00:04.470]<00:00:470>县
                    // [00:07.333]<00:07.333>用
                    val existWordTimeTags = wordTimeTagContent.findAll(line).toList()
                    // Collects the text of every word, in order, to form the line's display text.
                    val contentBuilder = StringBuilder()
                    if (existWordTimeTags.isNotEmpty()) {
                        val wordList = mutableListOf<Pair<Long, String>>()

                        // Each word's start time gets offsetMilli as well, the same way as the
                        // line start times.
                        for (r in existWordTimeTags) {
                            val (min, seconds, milli, word) = r.destructured
                            val milliInt = milli.toIntSafe().take(3)
                            val millis = milliInt.toIntOrNull() ?: 0

                            val timeWord = (
                                    min.toInt() * 60 * 1000 + seconds.toInt() * 1000 + millis +
                                            offsetMilli
                                    ) to word

                            wordList.add(timeWord)
                            contentBuilder.append(word)

                        }
                        val size = wordList.size
                        // Each word ends where the next one starts, and the last word gets zero
                        // length. E.g. words at 1000 and 1400 become 1000–1400 and 1400–1400.
                        for (i in 0 until size) {
                            val (startTime, wordIn) = wordList[i]
                            val endTime = wordList.getOrNull(i + 1)?.first ?: startTime
                            val lyricWord = LyricWord(
                                startTime = startTime,
                                endTime = endTime,
                                wordIn
                            )
                            lyricWords.add(lyricWord)
                        }
                        // content has already collected the blank word's text; only the word list
                        // loses it, and the role step below trims content.
                        val lastBlack = lyricWords.lastOrNull()
                        // 如果最后一个是空白结尾
                        if (lastBlack != null && lastBlack.text.isBlank()) {
                            lyricWords.remove(lastBlack)
                        }
                        lyricWords.lastOrNull()?.apply {
                            text = text.trimEnd()
                        }
                        content = contentBuilder.toString()
                        // Background text drops one outer "(" and ")" from the content and from
                        // the first and last words.
                        if (isBGLine) {
                            content = content.removePrefix("(").removeSuffix(")")
                            lyricWords.firstOrNull()
                                ?.let {
                                    if (it.text.startsWith("(")) {
                                        it.text = it.text.removePrefix("(")
                                    }
                                }

                            lyricWords.lastOrNull()
                                ?.let {
                                    if (it.text.endsWith(")")) {
                                        it.text = it.text.removeSuffix(")")
                                    }
                                }

                        }

                    } else {
                        // Without word tags the content is the line left after tag removal, and
                        // lyricWords stays empty.
                        content = line.trim()

                    }
                    // 必须放最后
                    var role = ""
                    // Only v1 to v10 followed by a colon count as a voice prefix; "v10:" doesn't
                    // match "v1:" because its third character differs.
                    val voiceTags = arrayOf(
                        "v1:", "v2:", "v3:", "v4:",
                        "v5:", "v6:", "v7:", "v8:",
                        "v9:", "v10:"
                    )

                    // The first branch checks content, built from word texts. The second checks
                    // the line, where a prefix can sit before the first word tag, e.g.
                    // "v1:<00:01.000>hi". In that case the role comes from the line and content
                    // keeps only the words.
                    when {
                        // 如果内容以 v[数字]: 开头
                        voiceTags.any { tag -> content.startsWith(tag) } -> {
                            // limit = 2 keeps later colons in the text: "v1: a:b" gives role "v1"
                            // and content "a:b".
                            content.split(":", limit = 2)
                                .let {
                                    role = it[0].trim()
                                    content = it[1].trim()
                                }
                        }

                        // 否则，如果原始行以 v[数字]: 开头
                        voiceTags.any { tag -> line.startsWith(tag) } -> {
                            line.split(":", limit = 2)
                                .let {
                                    role = it[0].trim()
                                    content = content.trim()
                                }
                        }

                        // 否则没有角色
                        else -> {
                            content = content.trim()
                        }
                    }

                    // Each start time gets its own entry, and all of them share this lyricWords
                    // list and its word timings. End time is the last word's end when words exist,
                    // else endTime: -1, or the background line's last tag time.
                    for (t in existStartTimes) {
                        if (lineType == LineRole.BG) {
                            bgStartTimes.add(t)
                        }
                        // [bg:00:19.822]<00:19.822>(国[00:20.037]<00:20.037>宴)[00:20.422]<00:20.422>(国[00:20.607]<00:20.607>宴)[00:20.822]<00:20.822>(国[00:20.983]<00:20.983>宴)
                        lyricLines.add(
                            LyricContentLine(
                                startTime = t,
                                endTime = lyricWords.lastOrNull()?.endTime ?: endTime,
                                text = content,
                                lyricWords = lyricWords,
                                role = role,
                                lineType = lineType
                            )
                        )
                    }

                } else {
                    // ---------- meta标签
                    val match = usefulMetaData.matchEntire(s)
                    // Lines that fail the pattern, e.g. a key with one character or more than six,
                    // are dropped without any entry.
                    if (match != null) {
                        val (k, v) = match.destructured
                        if (k == "offset") {
                            val v1 = v.trim()
                            // A numeric value such as "-200" becomes the new offset; a non-numeric
                            // value resets it to 0.
                            val value = v1.toLongOrNull()
                            if (value != null) {
                                offsetMilli = value
                            } else {
                                offsetMilli = 0
                            }
                        }
                        // Every matched tag is kept, the offset tag included.
                        usefulMetaList.add(
                            LyricMetadata(k, v.trim())
                        )
                    }
                }

            }
            if (lyricLines.size > 1) {
                // Sorting happens before end times are filled, so nextStartTime sees the lines in
                // their sorted neighbour order.
                lyricLines.sortWith(SegmentComparator())
            }

            // Only entries still at -1 are filled: lines without word tags, and background lines
            // that had none.
            for ((index, item) in lyricLines.withIndex()) {
                if (item.endTime == -1L) {
                    item.endTime = nextStartTime(
                        bgStartTimes,
                        lyricLines,
                        item.startTime,
                        index
                    )
                }
            }

            // With isTruncate set, this order matters: the credit scan below runs over the
            // metadata entries before the lyric lines.
            result = usefulMetaList + lyricLines
        }

        // Counts consecutive credit-like items. At the first other item after a run of two or
        // more, that run and every earlier item are dropped. E.g. [credit, credit, lyric] gives
        // startIndex 1, so only the lyric stays. A single credit line resets the count and removes
        // nothing.
        if (isTruncate) {
            // 过滤掉 歌词贡献者，歌词编辑，词曲提供，词曲监制，词曲编辑，词曲制作人
            // 歌词校对、
            var startIndex = -1
            var count = 0
            for ((index, item) in result.withIndex()) {
                // displayText() is what the patterns test, for metadata entries as well as content
                // lines.
                val content = item.displayText()
                if (content.matches(blankCheckRegex) || content == "//") {
                    count++

                } else if (listOf(
                        "不得翻唱翻录",
                        "版权所有未经许可",
                        "本音乐已获得正版授权",
                        "未经着作权人书面许可"
                    ).any { rule -> content.startsWith(rule) }
                ) {
                    count++


                } else {
                    // 如果中断了
                    if (count >= 2) {
                        // index - 1 is the last item of the run, so drop(startIndex + 1) keeps the
                        // list from the current item on.
                        startIndex = index - 1
                        break
                    }
                    // 从头重新计算
                    count = 0
                }

            }

            // When every item belongs to one run of two or more, startIndex is set to the last
            // index, so every item is dropped.
            if (count >= 2 && startIndex == -1 && count == result.size) {
                // A run of two or more that reaches the end without covering every item removes
                // nothing.
                startIndex = result.size - 1
            }
            if (startIndex != -1) {
                result = result.drop(startIndex + 1)
            }

        }

        // Reshapes the word lists of content lines only; metadata entries pass through unchanged.
        result.forEach { item ->
            // ---------- 处理空白
            val line = item as? LyricContentLine
            if (line != null) {
                // cc -> 0ms
                // b -> 0ms
                // cc  b -> 2ms  2ms
                val words = line.lyricWords
                // Joins English fragments that an empty word separates: "cc", "", "b" become one
                // word spanning from cc's start to b's end.
                if (words.size > 1) {
                    val newWords = mutableListOf<LyricWord>()
                    var previousWord = words[0]
                    var i = 1
                    while (i < words.size) {
                        val currentWord = words[i]

                        // 如果当前词是空字符串
                        if (currentWord.text == "") {
                            // 检查前后两个词是否为英文单词
                            if (i + 1 < words.size) {
                                val wordAfterSpace = words[i + 1]

                                // Both neighbours must match numCharRegex; if either holds another
                                // character, e.g. a digit or Han, the empty word stays in the
                                // list.
                                val isPreviousWordEnglish = previousWord.text.matches(numCharRegex)
                                val isCurrentWordEnglish =
                                    wordAfterSpace.text.matches(numCharRegex)
                                if (isPreviousWordEnglish && isCurrentWordEnglish) {
                                    // "cc  b"的情况，直接合并
                                    previousWord = LyricWord(
                                        previousWord.startTime,
                                        wordAfterSpace.endTime, // 使用后一个词的结束时间
                                        LyricTagMerger.merge(
                                            previousWord.text,
                                            wordAfterSpace.text
                                        ),
                                        previousWord.forceLight,
                                        previousWord.rawDuration,
                                        previousWord.rawCharIndex,
                                        previousWord.rawCharCount
                                    )
                                    // The merged word stays as previousWord, so it can merge again
                                    // if another empty word and English word follow.
                                    i += 2 // 跳过下一个词，因为已经合并
                                    continue
                                }
                            }
                        }

                        // 添加前一个词到新列表
                        newWords.add(previousWord)
                        // previousWord is added only when the next word arrives; the last one is
                        // added after the loop.
                        previousWord = currentWord
                        i++
                    }

                    // 添加最后一个词
                    newWords.add(previousWord)
                    // Lines with zero or one word skip the merge and keep their list.
                    line.lyricWords = newWords
                }

                // Split Han, kana and Hangul words into single characters
                val finalWords = mutableListOf<LyricWord>()
                // One Han, kana or Hangul character splits the whole word, Latin letters included.
                // The hard-coded ranges are used only when UnicodeScript.of throws.
                for (word in line.lyricWords) {
                    if (word.text.length > 1 && (word.text.any { char ->
                            try {
                                Character.UnicodeScript.of(char.code) == Character.UnicodeScript.HAN
                            } catch (e: Exception) {
                                char in '一'..'鿿'
                            }
                        } || word.text.any { char ->
                            try {
                                val script = Character.UnicodeScript.of(char.code)
                                script == Character.UnicodeScript.HIRAGANA ||
                                        script == Character.UnicodeScript.KATAKANA ||
                                        script == Character.UnicodeScript.HAN
                            } catch (e: Exception) {
                                char in '぀'..'ゟ' || char in '゠'..'ヿ' || char in '一'..'鿿'
                            }
                        } || word.text.any { char ->
                            try {
                                Character.UnicodeScript.of(char.code) == Character.UnicodeScript.HANGUL
                            } catch (e: Exception) {
                                char in '\uac00'..'\ud7af' || char in '\u1100'..'\u11ff' || char in '\u3130'..'\u318f'
                            }
                        })) {
                            val letters = word.text.toCharArray()
                            val letterList = mutableListOf<LyricWord>()
                            val letterCount = letters.size
                            // Splits the time evenly with integer division, and the last character
                            // takes the remainder. E.g. "你好吗" at 1000–2000 becomes 1000–1333,
                            // 1333–1666 and 1666–2000.
                            val totalDuration = word.endTime - word.startTime
                            val charDuration = if (letterCount > 0) totalDuration / letterCount else 0L

                            for (index in letters.indices) {
                                val startTime = word.startTime + index * charDuration
                                val endTime = if (index == letterCount - 1) {
                                    word.endTime
                                } else {
                                    startTime + charDuration
                                }
                                letterList.add(
                                    LyricWord(
                                        startTime = startTime,
                                        endTime = endTime,
                                        text = letters[index].toString()
                                    )
                                )
                            }
                            finalWords.addAll(letterList)
                        } else {
                        finalWords.add(word)
                    }
                }
                line.lyricWords = finalWords

                // Split leading and trailing whitespace off into separate words
                val spacedWords = mutableListOf<LyricWord>()
                // Moves leading and trailing whitespace into separate words so the visible core
                // gets most of the time.
                for (word in line.lyricWords) {
                    val text = word.text
                    // Words that are empty or have no surrounding whitespace are kept as they are;
                    // all-whitespace words fail the next check and are also kept unchanged.
                    if (text.isEmpty() || text.trim().length == text.length) {
                        spacedWords.add(word)
                    } else if (text.trim().isNotEmpty()) {
                        val pieces = mutableListOf<LyricWord>()
                        val duration = word.endTime - word.startTime
                        val leading = text.takeWhile { it.isWhitespace() }
                        val trailing = text.takeLastWhile { it.isWhitespace() }
                        val core = text.trim()
                        if (core.isEmpty()) {
                            pieces.add(word)
                        } else {
                            // 10ms per whitespace char, at most 20% of the word's duration in total
                            var leadingDuration = leading.length * 10L
                            var trailingDuration = trailing.length * 10L
                            val maxSpaceDuration = (duration * 0.2).toLong()
                            val spaceDuration = leadingDuration + trailingDuration
                            // Scales both parts by the same factor. E.g. the same word at 0–100
                            // has a cap of 20, so a factor of 20/30 gives 13 and 6, and the pieces
                            // become 0–13, 13–94 and 94–100. A zero-length word scales both to 0.
                            if (spaceDuration > maxSpaceDuration && spaceDuration > 0L) {
                                val scale = maxSpaceDuration.toDouble() / spaceDuration
                                leadingDuration = (leadingDuration * scale).toLong()
                                trailingDuration = (trailingDuration * scale).toLong()
                            }
                            val start = word.startTime
                            val coreStart: Long
                            if (leading.isNotEmpty()) {
                                coreStart = start + leadingDuration
                                // The new pieces start with forceLight false and zeroed raw
                                // values.
                                pieces.add(LyricWord(start, coreStart, leading, false, 0L, 0, 0))
                            } else {
                                coreStart = start
                            }
                            val coreEnd = word.endTime - trailingDuration
                            pieces.add(LyricWord(coreStart, coreEnd, core, false, 0L, 0, 0))
                            if (trailing.isNotEmpty()) {
                                pieces.add(LyricWord(coreEnd, word.endTime, trailing, false, 0L, 0, 0))
                            }
                        }
                        spacedWords.addAll(pieces)
                    } else {
                        spacedWords.add(word)
                    }
                }
                line.lyricWords = spacedWords

                // 处理按字母分割英文文字的情况
                val newWords = mutableListOf<LyricWord>()
                for (word in line.lyricWords) {
                    // 检查是否包含英文字母
                    val isEnglishText =
                        word.text.any { it in 'a'..'z' || it in 'A'..'Z' }
                    val duration = word.endTime - word.startTime

                    // Only words longer than one character that last at least 1200 ms are split.
                    // E.g. "oh" at 0–1500 becomes "o" 0–750 and "h" 750–1500.
                    if (isEnglishText && word.text.length > 1 && duration >= 1200) {
                        // 按字母分割
                        val letters = word.text.toCharArray()
                        val letterList = mutableListOf<LyricWord>()
                        val letterCount = letters.size
                        val totalDuration = word.endTime - word.startTime
                        val letterDuration =
                            if (letterCount > 0) totalDuration / letterCount else 0L

                        for (index in letters.indices) {
                            val startTime = word.startTime + index * letterDuration
                            val endTime = if (index == letterCount - 1) {
                                // 最后一个字母，结束时间等于词的结束时间
                                word.endTime
                            } else {
                                // 非最后一个字母，结束时间为开始时间加上字母持续时间
                                startTime + letterDuration
                            }
                            letterList.add(
                                LyricWord(
                                    startTime = startTime,
                                    endTime = endTime,
                                    text = letters[index].toString()
                                )
                            )
                        }

                        // Each letter keeps its source word's full duration, its own index and the
                        // word's length, along with forceLight.
                        letterList.forEachIndexed { index, letter ->
                            letter.forceLight = true
                            letter.rawDuration = duration;
                            letter.rawCharIndex = index;
                            letter.rawCharCount = word.text.length
                        }
                        newWords.addAll(letterList)
                    } else {
                        newWords.add(word)
                    }
                }
                line.lyricWords = newWords
            }
        }


        // Lines alternate sides by voice role, and only when at least two distinct non-blank roles
        // exist.
        val contentLines = result.mapNotNull { it as? LyricContentLine }.toMutableList()
        if (contentLines.size >= 2) {
            if (contentLines.isNotEmpty()) {
                // 检查是否所有项的 role 都相同
                val allSameRole = contentLines.all { it.role == contentLines[0].role }
                if (!allSameRole) {
                    // 如果至少有一个 role 与其他不同，则执行操作
                    val allRoles = contentLines.map { it.role }
                    // Blank roles are left out, and the order comes from SortKeyComparator, so a
                    // role's side depends on its place in that order.
                    val uniqueSortedRoles = allRoles.distinct().filterNot { it.isBlank() }
                        .sortedWith(SortKeyComparator())
                    Log.d("roles", uniqueSortedRoles.toString())
                    if (uniqueSortedRoles.size >= 2) {
                        for (item in contentLines) {
                            val idx = uniqueSortedRoles.indexOf(item.role)
                            // The side comes from the parity of the role's index. E.g. with roles
                            // v1 and v2, v1 lines get ALIGN_NORMAL and v2 lines ALIGN_OPPOSITE. A
                            // blank role gives -1, and -1 % 2 is -1 in Kotlin, so those lines get
                            // ALIGN_OPPOSITE.
                            item.forceAlignment =
                                if (idx % 2 == 0) Layout.Alignment.ALIGN_NORMAL else Layout.Alignment.ALIGN_OPPOSITE
                        }
                    }
                }
            }

        }

        return result
    }

    /**
     * Finds the first later line whose start is strictly after start and isn't a background start
     * time. E.g. starts 1000, 1000, 3000 (background) and 5000, asked from index 0, give 5000.
     */
    private fun nextStartTime(
        bgStartTimes: List<Long?>,
        lines: List<LyricContentLine>,
        start: Long,
        currentIndex: Int
    ): Long {

        // With no later line left, the line stays open-ended at Long.MAX_VALUE.
        if (currentIndex + 1 >= lines.size) return Long.MAX_VALUE
        val targetStartTime = lines.getOrNull(currentIndex + 1)?.startTime ?: return Long.MAX_VALUE
        if (targetStartTime > start && targetStartTime !in bgStartTimes) {
            return targetStartTime
        }
        // Recurses once for each line it skips, always comparing against the original start.
        return nextStartTime(bgStartTimes, lines, start, currentIndex + 1)
    }


    /**
     * Groups lines that start at the same time (content lines also by role, background
     * lines together) and sets each group's hit offset from the previous group.
     */
    fun groupByTime(sortedItems: MutableList<LyricContentLine>): MutableList<MutableList<LyricContentLine>> {
        // Groups appear in the order of their first members. A line whose type is neither CONTENT
        // nor BG starts no group and joins none.
        val resultGroups = mutableListOf<MutableList<LyricContentLine>>()
        // Records lines already placed, keyed by the line objects, so a line taken in by an
        // earlier group is not grouped again.
        val itemToGroupMap = mutableMapOf<LyricContentLine, MutableList<LyricContentLine>>()

        for (i in sortedItems.indices) {
            val currentItem = sortedItems[i]

            // Skip if the item is already added to a group
            if (itemToGroupMap.containsKey(currentItem)) continue

            when (currentItem.type) {
                LineRole.CONTENT -> mutableListOf<LyricContentLine>().also { group ->
                    resultGroups.add(group)
                    // Add the current item to the group
                    group.add(currentItem)
                    itemToGroupMap[currentItem] = group

                    // Find and add other content items with the same startTime and role
                    val startTime = currentItem.startTime
                    // Scans every later line, not only adjacent ones, so lines sharing a start
                    // time need not sit next to each other.
                    for (j in i + 1 until sortedItems.size) {
                        val nextItem = sortedItems[j]
                        if (nextItem.startTime == startTime &&
                            nextItem.type == LineRole.CONTENT &&
                            nextItem.role == currentItem.role
                        ) {
                            group.add(nextItem)
                            itemToGroupMap[nextItem] = group
                        }
                    }
                }

                LineRole.BG -> mutableListOf<LyricContentLine>().also { group ->
                    resultGroups.add(group)
                    // Add the current item to the group
                    group.add(currentItem)
                    itemToGroupMap[currentItem] = group

                    // Find and add other BG items with the same startTime
                    val startTime = currentItem.startTime
                    for (j in i + 1 until sortedItems.size) {
                        val nextItem = sortedItems[j]
                        if (nextItem.startTime == startTime &&
                            nextItem.type == LineRole.BG
                        ) {
                            group.add(nextItem)
                            itemToGroupMap[nextItem] = group
                        }
                    }
                }

                else -> {}
            }
        }
        // Caches offsets by start time, so a later group with the same start time, e.g. a
        // background group after a content group, reuses the first group's offset.
        val durationMap = mutableMapOf<Long, Long>()
        resultGroups.forEachIndexed { index, group ->
            val currentFirst = group.firstOrNull()
            val preGroup = resultGroups.getOrNull(index - 1)
            val preFirst = preGroup?.firstOrNull()
            // The first group has no predecessor and keeps its hitOffset; in every group only the
            // first line is changed.
            if (preFirst != null && currentFirst != null) {
                durationMap[currentFirst.startTime].let {
                    if (it != null) {
                        currentFirst.hitOffset = it
                    } else {
                        // The gap after the previous group's first line ends, clamped to 100–600
                        // ms. E.g. end 10000 and start 10250 give 250, a gap of 50 or an overlap
                        // gives 100, and a gap of 2000 gives 600.
                        currentFirst.hitOffset =
                            (currentFirst.startTime - preFirst.endTime).coerceAtLeast(100)
                                .coerceAtMost(600)
                        durationMap[currentFirst.startTime] = currentFirst.hitOffset
                    }
                }
            }

        }

        return resultGroups
    }
}
