/*
 * Decides whether a piece of text contains a blocked word by walking a character trie that is
 * built in the background from a bundled asset list plus a locally appended list. initialize
 * starts a thread that reads both lists, inserts every word into a fresh trie and only then
 * assigns it to the volatile field, so readers see either no trie or a complete one.
 * containsSensitiveWord checks config switches, then feeds several filtered views of the text to
 * hasMatch, which tries matchLength from each position. saveWords appends words to the local list,
 * and they count only after the trie is rebuilt.
 */
package com.solriren.library.filter;

import android.content.Context;
import android.text.TextUtils;

import com.solriren.library.LiveConfig;
import com.solriren.library.util.IoUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensitiveWordFilter {

    /** 匹配模式：前缀匹配，只要匹配到字典树中敏感词的结尾节点就停止匹配 **/
    public static int modePrefix = 1;

    /** 全匹配模式：匹配到敏感词结尾节点后继续向后匹配 */
    public static int modeFull = 2;

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way in.
     */
    private static SensitiveWordFilter instance = new SensitiveWordFilter();
    /**
     * Each node maps a one-character string to its child node and also holds an "isEnd" entry of
     * "1" or "0". The field stays null until the first build finishes.
     */
    private volatile Map<String, Object> trie = null;
    private Thread loadThread;

    private SensitiveWordFilter() {}
    public static SensitiveWordFilter getInstance() {
        return instance;
    }
    public void initialize() {
		startLoading();
    }
    /**
     * Returns true only when masking is on, the user is not a manager, the trie is loaded and the
     * text is non-empty, so every text passes while the first load is still running.
     */
    public boolean containsSensitiveWord(String data) {
        //配置是否需要屏蔽
        if (!LiveConfig.getInstance().isMaskWord()) {
            return false;
        }
        //管理员不屏蔽敏感词
        if (LiveConfig.getInstance().isManager()) {
            return false;
        }
        //没有词表，也不屏蔽敏感词
        if (trie == null) {
            return false;
        }
        //如果没有字符可匹配，也不屏蔽敏感词
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        //去掉首尾空格
        boolean flag = false;
        data = data.trim();
        // Each view strips the other characters so that a word split by symbols still matches,
        // e.g. "a.b" becomes "ab" in the letters view. Views are tried in a fixed order and the
        // first hit returns.
        String tmp = data.replaceAll("[^\u4e00-\u9fa5]","");//过滤除汉字外的所有字符
        if (!TextUtils.isEmpty(tmp)) {
            flag = hasMatch(tmp,modeFull);
            if (flag) {
                return flag;
            }
        }
        // Letters are compared as typed; neither this text nor insertWords folds case, so matching
        // is case-sensitive.
        tmp = data.replaceAll("[^a-zA-Z ]","");//过滤除英文和空格外的所有字符
        if (!TextUtils.isEmpty(tmp)) {
            flag = hasMatch(tmp,modeFull);
            if (flag) {
                return flag;
            }
        }
        tmp = data.replaceAll("[^0-9]","");//过滤除数字外的所有字符
        if (!TextUtils.isEmpty(tmp)) {
            flag = hasMatch(tmp,modeFull);
            if (flag) {
                return flag;
            }
        }
        tmp = data.replaceAll("[^a-zA-Z0-9]","");//过滤除数字和英文外的所有字符
        if (!TextUtils.isEmpty(tmp)) {
            flag = hasMatch(tmp,modeFull);
            if (flag) {
                return flag;
            }
        }
        tmp = data.replaceAll("[^\u4e00-\u9fa5a-zA-Z]","");//过滤除汉字和英文外的所有字符
        if (!TextUtils.isEmpty(tmp)) {
            flag = hasMatch(tmp,modeFull);
            if (flag) {
                return flag;
            }
        }
        // The last pass uses the trimmed text unchanged, catching words that mix classes no
        // filtered view keeps together, such as Chinese with digits.
        flag = hasMatch(data,modeFull);
        if (flag) {
            return flag;
        }
        return false;
    }

    // 从字符串每个位置开始匹配，匹配长度大于1才算命中
    private boolean hasMatch(String data, int mode) {
        if (!TextUtils.isEmpty(data)) {
            for (int i = 0; i < data.length(); i++) {
                int index = matchLength(data,i,mode);
                // A one-character hit is ignored, so one-character words in the list never block
                // text.
                if (index > 1) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     *
     * @param data 待匹配字符串
     * @param start 待匹配字符开始下标
     * @param mode 匹配模式
     * @return 匹配的字符数，没有匹配到敏感词则为0
     */
    private int matchLength(String data, int start, int mode) {
        // In full mode the count keeps growing past an end node while the path continues. With
        // words "ab" and "abc", text "abcd" from 0 gives 3 and prefix mode gives 2; with only
        // "abc", text "abx" gives 0 because no end node was reached.
        int matchIndex = 0;
        Map<String,Object> trie = getTrie();
        char key;
        boolean isMatch = false;
        for (int i = start; i < data.length(); i++) {
            key = data.charAt(i);
            // Child keys are one-character strings, the same form insertWords stores.
            trie = (Map<String, Object>) trie.get(key+"");
            if(trie == null) {
                break;
            } else {
                matchIndex++;
                if("1".equals(trie.get("isEnd"))){
                    isMatch = true;
                    if(modePrefix == mode){
                        break;
                    }
                }
            }
        }
        if (matchIndex < 1 || !isMatch) {
            matchIndex = 0;
        }
        return matchIndex;
    }

    /**
     * 加载敏感词字符串
     */
    private void startLoading() {
        // 加载线程仍在运行时不重复启动
        if (loadThread == null || !loadThread.isAlive()) {
            // A finished thread may be replaced, so calling initialize again rebuilds the trie and
            // picks up words added by saveWords.
            loadThread = new Thread() {
                @Override
                public void run() {
                    buildTrie();
                }
            };
            loadThread.start();
        }
    }

    private Map<String, Object> getTrie() {
        return trie;
    }

    private void buildTrie() {
        // Building into a local map and assigning it at the end keeps readers from seeing a
        // half-filled trie.
        Map<String, Object> tmpTrie = new android.support.v4.util.ArrayMap<>();
        List<String> words = readWords();
        insertWords(tmpTrie, words);
        trie = tmpTrie;
    }


    private List<String> readWords() {
        List<String> words = loadWordList();
        return words;
    }

    /**
     * 从assets中的tire.txt和本地文件zc.txt读取敏感词
     * @return 敏感词列表
     */
    private List<String> loadWordList() {
        // The capacity is only an initial size; the list grows past it.
        List<String> wordList = new ArrayList<String>(14000);
        {
			BufferedReader reader = null;

			InputStream is = null;
			InputStreamReader isr = null;
			// Asset errors are printed and swallowed, so the local file below is still read.
			try {
				is = LiveConfig.getInstance().getContext()
						.getAssets().open("tire.txt");

				isr = new InputStreamReader(is);

				reader = new BufferedReader(isr);
				String line;
				while ((line = reader.readLine()) != null) {
					// Blank lines become empty strings, which insertWords skips because its inner
					// loop never runs.
					wordList.add(line.trim());
				}
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				IoUtils.closeQuietly(is);
				IoUtils.closeQuietly(isr);
				IoUtils.closeQuietly(reader);
			}
		}
           {
            BufferedReader reader = null;
            InputStream is = null;
            InputStreamReader isr = null;
            // If the local file does not exist yet, the exception is printed and only asset words
            // are returned.
            try {
                is = LiveConfig.getInstance().getContext().openFileInput("zc.txt");
                isr = new InputStreamReader(is);
                reader = new BufferedReader(isr);
                String line;
                while ((line = reader.readLine()) != null) {
                    wordList.add(line.trim());
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                IoUtils.closeQuietly(is);
                IoUtils.closeQuietly(isr);
                IoUtils.closeQuietly(reader);
            }
        }
        return wordList;
    }

    /**
     * Writes one word per line to the file loadWordList reads, flushing after each word. A null
     * list writes nothing.
     */
    public void saveWords(List<String> words) {
        if (words != null) {
            BufferedWriter writer = null;
            FileOutputStream fis = null;
            OutputStreamWriter osw = null;
            try {
                // Append mode keeps words saved by earlier calls.
                fis = LiveConfig.getInstance().getContext().openFileOutput("zc.txt",Context.MODE_APPEND);
                osw = new OutputStreamWriter(fis);
                writer = new BufferedWriter(osw);
                for (String word : words) {
                    writer.write(word);
                    writer.newLine();
                    writer.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fis);
                IoUtils.closeQuietly(osw);
                IoUtils.closeQuietly(writer);
            }
        }
    }

	/**
	 * Walks or creates one node per character from the given root, so duplicates and shared
	 * prefixes reuse existing nodes.
	 */
	private Map<String, Object> insertWords(Map<String, Object> trie, List<String> words) {
		for (String word : words) {
			Map<String, Object> now = trie;
			for (int i = 0; i < word.length(); i++) {
				String key = word.substring(i, i + 1);
				//获取hash中，敏感词规则中第i的key的值：这个值是map类型；其中第0次，字符为敏感词的树根，这个值为这个字符最后的相关匹配的敏感词列表
				Map<String, Object> nowTemp = (Map<String, Object>) now.get(key);
				if (nowTemp != null) {
					now = nowTemp;
				} else {
					Map<String, Object> newWordDict = new HashMap<String, Object>();
					newWordDict.put("isEnd", "0");
					now.put(key, newWordDict);
					now = newWordDict;
				}
				// The flag is set even on an existing node, so inserting "ab" after "abc" still
				// marks the b node as an end.
				if (i == word.length() - 1) {
					now.put("isEnd", "1");
				}
			}
		}
		return trie;
	}
}
