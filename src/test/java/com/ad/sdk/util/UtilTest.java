/*
 * Each parse test feeds a literal JSON string and checks the list size and fields. The file test
 * works under Robolectric's external storage and puts the folders back as it found them before the
 * FileUtil checks.
 */
package com.ad.sdk.util;

import static org.junit.Assert.*;

import android.os.Environment;

import com.ad.sdk.model.AdInfoRespBean;
import com.ad.sdk.util.log.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** JsonParse on whole, partial and broken lists; the file helpers the SDK rests on. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	JsonParse parse = new JsonParse();

	@Test
	public void aFullListIsParsed() {
		AdInfoRespBean resp = parse.parseAdInfoResP("{\"ADInfos\":[{\"adId\":1,\"adName\":\"A\",\"adType\":2,\"adIconURL\":\"i\","
				+ "\"adContentHTML\":\"h\",\"adItemImageURL\":\"p\",\"adFullImageURL\":\"f\",\"adDescription\":\"d\",\"adAction\":\"u\"},{\"adId\":2}]}");
		assertEquals(2, resp.getAdList().size());
		assertEquals("A", resp.getAdList().get(0).getAdName());
		assertEquals(2, resp.getAdList().get(0).getAdType());
		assertEquals("f", resp.getAdList().get(0).getAdFullImageURL());
		assertEquals("u", resp.getAdList().get(0).getAdAction());
		assertNull(resp.getAdList().get(0).getAdPicLocalFileName());
	}

	@Test
	public void aPartialListKeepsWhatCameBeforeTheFault() {
		// The second entry's adId is a string, so parsing stops there and only the first ad is
		// kept. An ADInfos that is not an array gives an empty list rather than null.
		AdInfoRespBean resp = parse.parseAdInfoResP("{\"ADInfos\":[{\"adId\":1},{\"adId\":\"x\"},{\"adId\":3}]}");
		assertEquals(1, resp.getAdList().size());
		assertNull(resp.getAdList().get(0).getAdName());
		assertEquals(0, parse.parseAdInfoResP("{\"ADInfos\":5}").getAdList().size());
	}

	@Test
	public void aBrokenOrMissingListGivesNull() {
		// Null input, text that is not JSON, and an object without ADInfos all give null.
		assertNull(parse.parseAdInfoResP(null));
		assertNull(parse.parseAdInfoResP("not json"));
		assertNull(parse.parseAdInfoResP("{\"other\":[]}"));
	}

	@Test
	public void filesAreWrittenReadAndPlaced() throws Exception {
		// The context is set before getInstance, which resolves the storage folders from it.
		FilePathUtils.setContext(RuntimeEnvironment.getApplication());
		String dir = FilePathUtils.getInstance().getLocalStorageDir(FilePathUtils.LocalDirType.IMAGE);
		assertEquals(Environment.getExternalStorageDirectory().getPath() + "/AdsTemp/image/", dir);
		assertTrue(new File(dir).isDirectory());
		// getAdsPicPath puts the prefix ads_ before the name inside the image folder, so 1.png
		// becomes ads_1.png.
		assertEquals(dir + "ads_1.png", FilePathUtils.getInstance().getAdsPicPath("1.png"));
		// An image folder that cannot be made sends pictures to the app's own folder.
		File adsTemp = new File(dir).getParentFile();
		// Moves AdsTemp aside and puts a plain file of that name in its place, so the image folder
		// cannot be made under it; the file is then deleted and the folders made again for the
		// later checks.
		assertTrue(adsTemp.renameTo(new File(adsTemp.getPath() + "-old")) && adsTemp.createNewFile());
		assertEquals("/data/data/com.syreria.fruitshooter/ads_1.png", FilePathUtils.getInstance().getAdsPicPath("1.png"));
		assertTrue(adsTemp.delete() && new File(dir).mkdirs());

		String file = dir + "sub/x.bin";
		// Writing creates the missing sub folder; reading an absent file gives null.
		assertTrue(FileUtil.byteToFileBoolean(new byte[] { 1, 2, 3 }, file));
		assertArrayEquals(new byte[] { 1, 2, 3 }, FileUtil.fileToByte(file));
		assertNull(FileUtil.fileToByte(dir + "none.bin"));
		// Backslashes are read as separators, so \a\b names /a/b; a null path gives null.
		assertEquals(new File("/a/b"), FileUtil.getFileByPath("\\a\\b"));
		assertNull(FileUtil.getFileByPath(null));
	}
}
