package ch.torrera.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.torrera.file.FileException;
import ch.torrera.file.FileHelper;
import ch.torrera.file.PropertyReader;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.SplashScreen;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppSplashScreenTest {

	private static final int BLUE = 0x005ed1;

	/** Blue pixels of the splash's bubble row, left part (first bubbles) and right part. */
	private static String bluePixels(Robot robot, SplashScreen splash) {
		Rectangle r = splash.getBounds();
		BufferedImage img = robot.createScreenCapture(new Rectangle(r.x, r.y + r.height - 35, r.width, 15));
		int left = 0, right = 0;
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				if ((img.getRGB(x, y) & 0xffffff) == BLUE) {
					if (x < 60) {
						left++;
					} else {
						right++;
					}
				}
			}
		}
		return left + "/" + right;
	}

	/** Listed in the test's class list: says when the splash loads it. */
	static class Listed {
		static {
			System.out.println("Listed loaded");
		}
	}

	/**
	 * The progress text shown on the splash, among the given ones, or "" for none of them. On the
	 * 280 px high image, with 15 px bubbles, the text stands at x 25 on the baseline y 235.
	 */
	private static String shownText(Robot robot, SplashScreen splash, String... texts) {
		Rectangle r = splash.getBounds();
		BufferedImage shot = robot.createScreenCapture(new Rectangle(r.x, r.y + 215, r.width, 25));
		for (String text : texts) {
			BufferedImage img = new BufferedImage(r.width, 25, BufferedImage.TYPE_INT_RGB);
			Graphics g = img.getGraphics();
			g.fillRect(0, 0, r.width, 25);
			g.setColor(Color.BLACK);
			g.setFont(new Font("SansSerif", Font.PLAIN, 15));
			g.drawString(text, 25, 235 - 215);
			if (Arrays.equals(img.getRGB(0, 0, r.width, 25, null, 0, r.width), shot.getRGB(0, 0, r.width, 25, null, 0, r.width))) {
				return text;
			}
		}
		return "";
	}

	/**
	 * Run in a JVM started with -splash: prints the progress texts seen among the last count and
	 * the count plus one, the blue pixels while the last one shows and at the end.
	 */
	public static void main(String[] args) throws Exception {
		AppSplashScreen app = new AppSplashScreen();
		SplashScreen splash = app.getSplashScreen();
		Robot robot = new Robot();
		Set<String> texts = new LinkedHashSet<>();
		String[] during = { "" };
		AtomicBoolean done = new AtomicBoolean();
		Thread t = new Thread(() -> {
			while (!done.get()) {
				// The bubbles read before the text: the slogan had not replaced it yet.
				String bubbles = bluePixels(robot, splash);
				String text = shownText(robot, splash, "4 modules chargés", "5 modules chargés");
				if (!text.isEmpty()) {
					texts.add(text);
					during[0] = bubbles;
				}
			}
		});
		t.start();
		app.show(true);
		done.set(true);
		t.join();
		System.out.println("texts=" + texts + " during=" + during[0] + " end=" + bluePixels(robot, splash));
	}

	@Test
	void splashLoadsTheListedClassesDrawsProgressBubblesThenTheSlogan(@TempDir Path dir) throws Exception {
		File image = dir.resolve("splash.png").toFile();
		BufferedImage white = new BufferedImage(480, 280, BufferedImage.TYPE_INT_RGB);
		white.getGraphics().fillRect(0, 0, 480, 280);
		ImageIO.write(white, "png", image);
		// A class list of its own, ahead of the library's: the second class does not exist.
		Path list = dir.resolve("app/resources/classes_selection.txt");
		Files.createDirectories(list.getParent());
		Files.write(list, Arrays.asList("ch.torrera.swing JTableExt", "ch.torrera.nothere Missing",
				"ch.torrera.swing AppSplashScreenTest$Listed", "ch.torrera.util ConvertLib"));
		String cp = dir + File.pathSeparator
				+ System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-splash:" + image, "-cp", cp, AppSplashScreenTest.class.getName()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, p.waitFor(), out);
		assertTrue(out.contains("Listed loaded"), out);
		// The missing class is logged with its number, and it is the only error.
		assertTrue(out.matches("(?s).*ERROR.*Impossible de charger la classe n°2\\R.*"), out);
		assertEquals(2, out.split("ERROR", -1).length, out);
		// The last progress text gives the number of listed classes.
		assertTrue(out.contains("texts=[4 modules chargés]"), out);
		String[] during = out.replaceAll("(?s).*during=(\\S+) end=(\\S+).*", "$1 $2").split(" ");
		String[] bubblesDuring = during[0].split("/");
		String[] bubblesEnd = during[1].split("/");
		// While loading: bubbles from the left edge; at the end only the centred slogan.
		assertTrue(Integer.parseInt(bubblesDuring[0]) > 100, out);
		assertEquals("0", bubblesEnd[0], out);
		assertTrue(Integer.parseInt(bubblesEnd[1]) > 50, out);
	}

	@Test
	void withoutSplashImageItLogsError1() {
		PrintStream err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setErr(new PrintStream(buf, true));
		try {
			AppSplashScreen app = new AppSplashScreen();
			assertNull(app.getSplashScreen());
			// Nothing to draw on, and no failure.
			app.show(true);
		} finally {
			System.setErr(err);
		}
		assertTrue(buf.toString().matches("(?s).*ERROR.*Pas d'image splash définie sur la ligne de commande !.*"), buf.toString());
	}

	@Test
	void propertyReaderReadsPrefixedKeysWithDefaults() throws Exception {
		PropertyReader pr = new PropertyReader(FileHelper.normalizeFileName("\\app\\resources\\App.properties"),
				"Application.splash.");
		assertEquals("modules chargés", pr.getTextProperty("text1", "x"));
		assertEquals(15, pr.getIntProperty("bubble.size", 0));
		assertEquals(Color.decode("#005ed1"), pr.getColorProperty("bubble.color", Color.RED));
		Font font = pr.getFontProperty("font2", null);
		assertEquals(24, font.getSize());
		assertEquals(Font.PLAIN, font.getStyle());

		Font def = new Font("Serif", Font.BOLD, 9);
		assertEquals("x", pr.getTextProperty("absent", "x"));
		assertEquals(7, pr.getIntProperty("absent", 7));
		assertEquals(Color.RED, pr.getColorProperty("absent", Color.RED));
		assertEquals(def, pr.getFontProperty("absent", def));
		// A value of the wrong kind gives the default too.
		assertEquals(7, pr.getIntProperty("text0", 7));
		assertEquals(Color.RED, pr.getColorProperty("text0", Color.RED));

		assertThrows(FileException.class, () -> new PropertyReader("app/resources/Missing.properties", ""));
	}
}
