package ch.torrera.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Utilitaires de calcul.
 */
public class MathLib {

	/**
	 * Arrondir un nombre au nombre de decimales donne (au plus proche, 0.5 vers le haut).
	 * @param value nombre a arrondir ; NaN et l'infini restent tels quels.
	 * @param decimals nombre de decimales.
	 * @return le nombre arrondi.
	 */
	public static double roundDoubleValue(double value, int decimals) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}
}
