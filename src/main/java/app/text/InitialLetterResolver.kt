/*
 * Gives the uppercase index letter for a name's first character.
 */
package app.text

import com.github.promeg.pinyinhelper.Pinyin

/**
 * 获取名称首字符对应的大写首字母。
 * 首字符为英文字母则直接转大写，为汉字则先转拼音再取首字母；
 * 取不到字母时返回 "#"。
 */
object InitialLetterResolver {
    fun getInitial(name: String): String {
        if (name.isNotBlank()) {
            val firstChar = name[0]
            // Only ASCII letters take this shortcut. Other letters, such as 'é', fall through
            // unchanged and come back uppercased.
            if (firstChar.isLetter() && firstChar.code < 128) {
                return firstChar.toString().uppercase()
            }
            val pinyin = if (Pinyin.isChinese(firstChar) || '〇' == firstChar) {
                // '〇' gets its reading here, giving "L".
                if (firstChar == '〇') "LING" else Pinyin.toPinyin(firstChar)
            } else {
                firstChar.toString()
            }
            if (pinyin.isNotEmpty() && pinyin[0].isLetter()) {
                return pinyin.substring(0, 1).uppercase()
            }
        }
        return "#"
    }
}
