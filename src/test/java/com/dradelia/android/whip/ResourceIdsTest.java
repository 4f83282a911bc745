/*
 * Reads the pins from src/main/res/values/public.xml, relative to the working directory. For each
 * pin it looks up the R.<type> field of that name by reflection, with dots becoming underscores,
 * then asks Robolectric's resources which name that id resolves to. The count of 51 fails when
 * pins are added, dropped or missed by the regex. The last checks show that a library attr still
 * resolves as attr yet carries type byte 0x04, where SwapTypes puts attrs.
 */
package com.dradelia.android.whip;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The linked resources that Robolectric loads have the ids of the hand-written R.java. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void theIdsOfRJavaResolveToTheirResources() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		String pinned = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
		Matcher entry = Pattern.compile("<public type=\"(\\w+)\" name=\"([\\w.]+)\"").matcher(pinned);
		int count = 0;
		for (; entry.find(); count++) {
			String type = entry.group(1), name = entry.group(2);
			int id = Class.forName(R.class.getName() + "$" + type).getField(name.replace('.', '_')).getInt(null);
			assertEquals("com.dradelia.android.whip:" + type + "/" + name, resources.getResourceName(id));
		}
		assertEquals(51, count);
		assertEquals("attr", resources.getResourceTypeName(androidx.appcompat.R.attr.colorPrimary));
		assertEquals(0x7f04, androidx.appcompat.R.attr.colorPrimary >>> 16);
	}
}
