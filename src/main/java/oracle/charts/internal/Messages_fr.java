/*
 * Supplies French texts for the chart library's messages, looked up by string keys of the form
 * CHT-nnn through the standard ResourceBundle machinery. The class carries no logic of its own
 * beyond handing its key/value table to ListResourceBundle, which builds the lookup used by
 * getString and getObject. Nothing here depends on call order. The table is static and final, so
 * every bundle instance of this class reads the same array.
 */
package oracle.charts.internal;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle selects this class for a French locale by its _fr suffix, and for a
 * more specific French locale it serves as the parent bundle when that locale's own class lacks a
 * key. A key found in none of the chained bundles makes getString throw MissingResourceException.
 * Because the class extends ListResourceBundle, it needs only getContents; handleGetObject and
 * getKeys come from the superclass.
 */
public class Messages_fr extends ListResourceBundle {
  /**
   * ListResourceBundle calls this when it first builds its internal key lookup and keeps that
   * lookup afterwards, so later changes to the array need not show up in results. The method
   * returns the shared static array itself rather than a copy.
   */
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    {"CHT-000","SliceDesc Null d\u00e9tect\u00e9."},
    {"CHT-001","setSeries() doit \u00eatre appel\u00e9 avant cette m\u00e9thode."},
    {"CHT-002","La valeur de tranche doit \u00eatre positive ou \u00e9gale \u00e0 z\u00e9ro."},
    {"CHT-003","Pourcentage total sup\u00e9rieur \u00e0 100."},
    {"CHT-004","Index de tranche hors limites."},
    {"CHT-005","setDeriveLabelVal() incompatible avec setLabelInteriorPct() ; utilisez setDeriveLabelPct() \u00e0 la place."},
    {"CHT-006","setDeriveLabelPct() incompatible avec setLabelInteriorVal() ; utilisez setDeriveLabelVal() \u00e0 la place."},
    {"CHT-007","Style de graphique sectoriel non valide"},
    {"CHT-008","Epaisseur de l'extrusion hors limites."},
    {"CHT-009","Constante de point de fuite hors limites."},

    {"CHT-100","S\u00e9rie"},
    {"CHT-101","introuvable"},
    {"CHT-102","Sous-graphique"},
    {"CHT-103","introuvable"},
    {"CHT-104","Composant de taille nulle d\u00e9tect\u00e9."},
    {"CHT-105","Graphics2D Null d\u00e9tect\u00e9."},
    {"CHT-106","ne peut pas \u00eatre appel\u00e9(e) avant le chargement des donn\u00e9es graphiques"},

    {"CHT-111","Tentative d'ajout d'une s\u00e9rie en double"},
    {"CHT-112","Tentative d'ajout d'un sous-graphique en double "},
    {"CHT-113","Tentative d'ajout \u00e0 la fin d'une s\u00e9rie inexistante"},
    {"CHT-114","Vous devez d\u00e9finir les horodatages avant l'appel de setYSeries()"},
    {"CHT-115","Vous devez d\u00e9finir les libell\u00e9s d'axe X avant d'appeler setYSeries()"},
    {"CHT-120","Date de fin ant\u00e9rieure \u00e0 la date de d\u00e9but "},
    {"CHT-130","longueur du tableau tstamp \u00e9gale \u00e0 0"},
    {"CHT-131","Longueur des tableaux tstamp et yvalues diff\u00e9rentes"},
    {"CHT-132"," Impossible d'ajouter une s\u00e9rie dispers\u00e9e \u00e0 la fin d'une s\u00e9rie non dispers\u00e9e"},
    {"CHT-133","Horodatage irr\u00e9gulier non concordant d\u00e9tect\u00e9 : "},
    {"CHT-134","Le param\u00e8tre de longueur facultatif doit \u00eatre inf\u00e9rieur ou \u00e9gal \u00e0 la longueur du tableau yvalues."},
    {"CHT-140","longueur du tableau yvalue \u00e9gale \u00e0 0"},
    {"CHT-141"," Une s\u00e9rie vide doit d\u00e9finir des ensembles de blocs contigus de mani\u00e8re explicite."},
    {"CHT-142","setXSeries() n'a jamais \u00e9t\u00e9 appel\u00e9."},
    {"CHT-143","setYSeries() n'a jamais \u00e9t\u00e9 appel\u00e9."},
    {"CHT-144","drawBuffer() doit \u00eatre appel\u00e9 avant cette fonction."},
    {"CHT-145","Tentative d'initialisation avant l'appel de setXSeries()"},
    {"CHT-146","Horodatage Null d\u00e9tect\u00e9"},
    {"CHT-147","La s\u00e9rie contient des valeurs non valides (Double.NaN)"},
    {"CHT-148","Non-respect de l'ordre croissant ; horodatage en cause : "},
    {"CHT-149","setXSeries() appel\u00e9 \u00e0 deux reprises"},
    {"CHT-150","Aucun horodatage fourni"},
    {"CHT-151","Aucun libell\u00e9 d'axe x fourni"},
    {"CHT-152","Les unit\u00e9s doivent \u00eatre sup\u00e9rieures \u00e0 z\u00e9ro."},
    {"CHT-153","Nombre de valeurs sup\u00e9rieur au nombre d'horodatages"},
    {"CHT-154","Fr\u00e9quence non valide : la fr\u00e9quence doit \u00eatre param\u00e9tr\u00e9e sur Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR, Calendar.MINUTE ou Calendar.SECOND."},

    {"CHT-160","Orientation HORIZONTAL prise en charge uniquement par les graphiques \u00e0 barres horizontales. Le type de graphique doit \u00eatre AxisChart.BAR."},
    {"CHT-161","Le param\u00e8tre d'orientation doit avoir la valeur HORIZONTAL ou VERTICAL."},
    {"CHT-162","L'axe des temps n'est pas pris en charge par l'orientation horizontale."},
    {"CHT-163","Impossible de modifier BAR_HORIZONTAL apr\u00e8s son param\u00e9trage"},

    {"CHT-170","Le dernier horodatage des donn\u00e9es dispers\u00e9es est post\u00e9rieur au dernier horodatage de la ligne de base."},
    {"CHT-171","Le premier horodatage des donn\u00e9es dispers\u00e9es est ant\u00e9rieur au premier horodatage de la ligne de base ("},
    {"CHT-172","Le premier horodatage des donn\u00e9es dispers\u00e9es \u00e0 ajouter est ant\u00e9rieur au dernier horodatage des donn\u00e9es dispers\u00e9es existant ("},
    {"CHT-173","L'intervalle de l'axe des temps contient plusieurs horodatages de donn\u00e9es dispers\u00e9es : "},
    {"CHT-174","Le nombre d'horodatages des donn\u00e9es dispers\u00e9es d\u00e9passe le nombre d'horodatages d\u00e9finis pour l'axe x."},
    {"CHT-175","avant"},

    {"CHT-180","Le type de courbe des donn\u00e9es ajout\u00e9es est incompatible avec celui de la s\u00e9rie existante : "},
    {"CHT-181","Limite de d\u00e9calage d\u00e9pass\u00e9e"},
    {"CHT-190","contient des tableaux d'ouverture/de valeurs maximales/de valeurs minimales/de cl\u00f4ture de longueurs diff\u00e9rentes."},
    {"CHT-191","contient des tableaux de valeurs maximales/de valeurs minimales/de cl\u00f4ture de longueurs diff\u00e9rentes."},

    {"CHT-200","setSeriesAnnotations() appel\u00e9 avant setXSeries()"},
    {"CHT-201","La longueur ne peut pas d\u00e9passer les horodatages existants."},
    {"CHT-202","Nombre d'horodatages et nombre d'annotations diff\u00e9rents"},

    {"CHT-210","Constante d'axe non valide"},
    {"CHT-220","Index de s\u00e9rie n\u00e9gatif"},
    {"CHT-221","Index de s\u00e9rie hors limites"},

    {"CHT-230","d\u00e9passe le nombre d'horodatages"},
    {"CHT-231","d\u00e9passe le nombre de libell\u00e9s d'axe x"},
    {"CHT-232","setYAxisLabelsOff() disponible uniquement pour les graphiques de type Vertical."},

    {"CHT-240","Param\u00e8tre descripteur Null"},
    {"CHT-500","Erreur Chart Builder : "},
    {"CHT-400","Vous devez d\u00e9finir les horodatages avant d'appeler setGanttSeries()"},

    {"CHT-300","Alignement de l\u00e9gende non valide pour le graphique sectoriel."},
    {"CHT-301","Alignement de l\u00e9gende non valide pour la position hors du graphique \u00e0 axes."},
    {"CHT-302","Alignement de l\u00e9gende non valide pour le graphique \u00e0 axes."},

    {"CHT-340","Index de s\u00e9rie hors limites"},
    {"CHT-341","Le fichier ne contient aucune date."},
    {"CHT-342","Le fichier contient une date inattendue."},
    {"CHT-343","Des observations sont absentes du fichier."},

    {"CHT-600","Style de courbe non valide"},
    {"CHT-601","Style de grille non valide"},
    {"CHT-602","Style de barre non valide"},
    {"CHT-603","Type de marqueur non valide"},
    {"CHT-604","Justification non valide"},
    {"CHT-605","Dimension temps non valide"},
  };
}
