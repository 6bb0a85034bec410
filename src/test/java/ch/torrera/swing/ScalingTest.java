/*
 * Tests font and image scaling driven by the stored DPI preference. Each test writes CURRENT_DPI
 * straight into the preferences node, switches look and feel on the EDT through edt, and asserts
 * font sizes, scale factors and icon or image sizes. tearDown removes the preference and goes back
 * to Metal, so one test's scale never leaks into the next. png and stream supply blank in-memory
 * PNG images whose size is the only thing that matters.
 */
package ch.torrera.swing;

import static ch.torrera.swing.SwingTestUtil.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.torrera.util.PrefsManager;
import ch.torrera.util.ScreenInfo;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;

import net.miginfocom.layout.PlatformDefaults;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScalingTest {

	/**
	 * The tests rely on FontScaling reading CURRENT_DPI, stored under the enum's name, from this
	 * node, so writing here sets the scale directly.
	 */
	private static final Preferences PREFS = Preferences.userNodeForPackage(PrefsManager.class);

	@AfterEach
	void tearDown() throws Exception {
		// With the key removed, the scale falls back to the screen resolution for whatever test
		// runs next.
		PREFS.remove(PrefsManager.Pref.CURRENT_DPI.name());
		edt(() -> FontScaling.getInstance().setLaf("Metal"));
	}

	/**
	 * A transparent ARGB image encoded as PNG bytes; only its width and height are checked later.
	 */
	private static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
		return out.toByteArray();
	}

	/**
	 * A fresh stream per call, since each image load reads its stream to the end.
	 */
	private static InputStream stream(int width, int height) throws Exception {
		return new ByteArrayInputStream(png(width, height));
	}

	@Test
	void setLafScalesTheFontsByThePreferredDpi() throws Exception {
		assertTrue(LafInfo.getLookAndFeels().containsAll(java.util.Arrays.asList("Metal", "Nimbus")));
		FontScaling fs = FontScaling.getInstance();

		// 144 dpi over the 96 dpi base gives 144 / 96 = 1.5, expected both as the font scale and
		// as MigLayout's horizontal factor.
		PREFS.put(PrefsManager.Pref.CURRENT_DPI.name(), "144 dpi");
		edt(() -> fs.setLaf("Nimbus"));
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
		assertEquals(1.5f, fs.getFontScale());
		assertEquals(1.5f, PlatformDefaults.getHorizontalScaleFactor());
		// The lowercase name still selects Metal, so the lookup ignores case; Metal's 12-point
		// label and button fonts times 1.5 give 18.
		edt(() -> fs.setLaf("metal"));
		assertEquals("Metal", UIManager.getLookAndFeel().getName());
		assertEquals(18, UIManager.getFont("Label.font").getSize());
		assertEquals(18, UIManager.getFont("Button.font").getSize());

		// Unset, the screen's resolution gives the scale.
		PREFS.remove(PrefsManager.Pref.CURRENT_DPI.name());
		edt(() -> fs.setLaf("Metal"));
		// With 120 dpi, for example, the scale is 1.25 and a 12-point font becomes (int) 15.0 =
		// 15; fractional sizes are truncated.
		float screenScale = ScreenInfo.getScreenResolution() / 96f;
		assertEquals(screenScale, fs.getFontScale());
		assertEquals((int) (12 * screenScale), UIManager.getFont("Label.font").getSize());

		// An unknown look and feel changes nothing.
		edt(() -> fs.setLaf("NoSuchLaf"));
		// An unknown name leaves the current look and feel in place instead of failing.
		assertEquals("Metal", UIManager.getLookAndFeel().getName());
	}

	@Test
	void iconsAreResizedByDividerAndFontScale() throws Exception {
		// 120 / 96 gives a font scale of 1.25 for the sizes below.
		PREFS.put(PrefsManager.Pref.CURRENT_DPI.name(), "120 dpi");
		edt(() -> FontScaling.getInstance().setLaf("Metal"));
		FontScaling fs = FontScaling.getInstance();
		ImageIcon icon = new ImageIcon(new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB));
		// Each side is divided by the divider, then multiplied by the font scale: 40 / 2 * 1.25 =
		// 25, and 20 / 2 * 1.25 = 12.5 truncates to 12.
		ImageIcon resized = fs.resizeIcon(icon, 2f);
		assertEquals(25, resized.getIconWidth());
		assertEquals(12, resized.getIconHeight());

		JLabel lbl = new JLabel(icon);
		// With divider 4: 40 / 4 * 1.25 = 12.5 gives 12 and 20 / 4 * 1.25 = 6.25 gives 6. The
		// label has no text, so its preferred size is just the icon's.
		fs.resizeLabelIcon(lbl, 4f);
		assertEquals(12, lbl.getIcon().getIconWidth());
		assertEquals(new Dimension(12, 6), lbl.getPreferredSize());
	}

	@Test
	void imagesAreLoadedAndScaledToThePreferredPictureSize(@TempDir Path dir) throws Exception {
		File file = dir.resolve("img.png").toFile();
		Files.write(file.toPath(), png(40, 20));
		// The size comes out the same whether read from the loaded image or asked of the file
		// directly.
		assertEquals(new Dimension(40, 20), ImageScaling.getImageSize(ImageLoading.getImageFromFile(file.getPath())));
		assertEquals(new Dimension(40, 20), ImageLoading.getImageSize(file.getPath()));
		// A missing file or a null stream yields null rather than an exception.
		assertNull(ImageLoading.getImageFromFile(dir.resolve("missing.png").toString()));
		assertNull(ImageLoading.getImageSize(dir.resolve("missing.png").toString()));
		assertNull(ImageLoading.getImage(null, true));
		// Passing false skips scaling, so the image keeps its 40 pixel width.
		assertEquals(40, ImageLoading.getImage(stream(40, 20), false).getIconWidth());

		// The first scaled picture fixes the preferred size; the next ones take it.
		PREFS.put(PrefsManager.Pref.CURRENT_DPI.name(), "192 dpi");
		// Resetting the stored size to 0x0 lets the next scaled image fix it; at 192 dpi the scale
		// is 2, so 40x20 becomes 80x40 and is stored.
		PrefsManager.setPrefPictureSize(new Dimension(0, 0));
		ImageIcon first = ImageLoading.getImage(stream(40, 20), true);
		assertEquals(80, first.getIconWidth());
		assertEquals(new Dimension(80, 40), PrefsManager.getPrefPictureSize());
		// Once a preferred size is stored, a 10x30 image is brought to exactly 80x40, so its own
		// ratio is not kept.
		ImageIcon next = ImageLoading.getImage(stream(10, 30), true);
		assertEquals(new Dimension(80, 40), new Dimension(next.getIconWidth(), next.getIconHeight()));
	}

	@Test
	void imageScalingKeepsTheRatio() {
		Image landscape = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
		Image portrait = new BufferedImage(20, 40, BufferedImage.TYPE_INT_ARGB);
		// A factor of 0.25 multiplies both sides (40x20 to 10x5), while 100 brings the longer side
		// to 100 and the other in proportion: 100x50 for landscape, 50x100 for portrait.
		assertEquals(new Dimension(10, 5), ImageScaling.getImageSize(ImageScaling.scaleImage(landscape, 0.25)));
		assertEquals(new Dimension(100, 50), ImageScaling.getImageSize(ImageScaling.scaleImage(landscape, 100)));
		assertEquals(new Dimension(50, 100), ImageScaling.getImageSize(ImageScaling.scaleImage(portrait, 100)));
		// The two-size form sets width and height exactly, so 20x40 becomes 7x3.
		assertEquals(new Dimension(7, 3), ImageScaling.getImageSize(ImageScaling.scaleImage(portrait, 7, 3)));
	}
}
