/*
 * Provides a Swing panel that draws JFreeChart pie and bar charts split into pages, where each
 * dataset in arrDataSets is one page. Values arrive through addValor, which writes into the last
 * dataset and opens a new one once the page size in nElementosVista is reached. Every options
 * control ends in actualizarGrafica, which empties the page list and calls loadGrafica with the
 * chart type whose description matches the combo text. An overriding loadGrafica is expected to
 * call setTipoGrafica to seed the first empty dataset, then addValor for each value, then
 * createChart, which draws the page at nPaginaActual and styles it. createPanel then wraps the
 * resulting chart.
 */
package modela.ui.swing.graficas;

import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;
import lordeno.ui.swing.excontrols.JComboBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextField;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import modela.conf.ModelaConf;
import modela.graf.CalculaEstadisticas;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.TextAnchor;
import org.jfree.util.TableOrder;

/**
 * <p>
 * Panel básico de gráficas. Contiene un panel de opciones (tipo de gráfica,
 * paginación, etc.) así como un método para actualizar la gráfica según las
 * opciones fijadas. Los valores se añaden con addValor().
 * </p>
 * <p>
 * Esta clase implementa un sistema múltiple de contenedores de dataset para
 * poder dar paginación a las gráficas.
 * </p>
 * <p>
 * Las clases que hereden de esta clase deberán:
 * </p>
 * <ul>
 * <li>Fijar el tipo de la gráfica con setTipoGrafica(), que reinicia el dataset
 * con el tipo adecuado</li>
 * <li>Ampliar loadGrafica() para cargar la gráfica</li>
 * </ul>
 */
public class JPanelGrafica extends JPanel {

  private static final long serialVersionUID = 1L;

  /**
   * Outer options container: the type and scope strip goes in its center and the paging strip on
   * its east side.
   */
  JPanel panelOpcionesGraficas = new JPanel();
  JPanel panelOpcionesGraficasAux1 = new JPanel();
  JLabel labelTipo = new JLabel();
  JComboBoxEx comboTipo = new JComboBoxEx();
  JCheckBoxEx checkLimitarAmbito = new JCheckBoxEx();

  JPanel panelOpcionesGraficasAux2 = new JPanel();
  /**
   * Each paging button gets three icons, loaded from the ModelaUI image paths relative to this
   * class through cargarClase; field initializers run before the constructor, so the buttons below
   * can use them.
   */
  ImageIcon imgPagPrimera = new ImageIcon(cargarClase("modela.ui.swing.graficas.JPanelGrafica").getResource(
      ModelaUI.IMG_PAGINA_PRIMERA));
  ImageIcon imgPagPrimeraDes = new ImageIcon(cargarClase("modela.ui.swing.graficas.JPanelGrafica").getResource(
      ModelaUI.IMG_PAGINA_PRIMERA_DESA));
  ImageIcon imgPagPrimeraSob = new ImageIcon(cargarClase("modela.ui.swing.graficas.JPanelGrafica").getResource(
      ModelaUI.IMG_PAGINA_PRIMERA_SOBRE));
  ImageIcon imgPagAnterior = new ImageIcon(cargarClase("modela.ui.swing.graficas.JPanelGrafica").getResource(
      ModelaUI.IMG_PAGINA_ANTERIOR));
  ImageIcon imgPagAnteriorDes = new ImageIcon(cargarClase("modela.ui.swing.graficas.JPanelGrafica").getResource(
      ModelaUI.IMG_PAGINA_ANTERIOR_DESA));
  ImageIcon imgPagAnteriorSob = new ImageIcon(cargarClase("modela.ui.swing.graficas.JPanelGrafica").getResource(
      ModelaUI.IMG_PAGINA_ANTERIOR_SOBRE));
  ImageIcon imgPagSiguiente = new ImageIcon(cargarClase("modela.ui.swing.graficas.JPanelGrafica").getResource(
      ModelaUI.IMG_PAGINA_SIGUIENTE));
  ImageIcon imgPagSiguienteDes = new ImageIcon(cargarClase("modela.ui.swing.graficas.JPanelGrafica").getResource(
      ModelaUI.IMG_PAGINA_SIGUIENTE_DESA));
  ImageIcon imgPagSiguienteSob = new ImageIcon(cargarClase("modela.ui.swing.graficas.JPanelGrafica").getResource(
      ModelaUI.IMG_PAGINA_SIGUIENTE_SOBRE));
  ImageIcon imgPagUltima = new ImageIcon(cargarClase("modela.ui.swing.graficas.JPanelGrafica").getResource(
      ModelaUI.IMG_PAGINA_ULTIMA));
  ImageIcon imgPagUltimaDes = new ImageIcon(cargarClase("modela.ui.swing.graficas.JPanelGrafica").getResource(
      ModelaUI.IMG_PAGINA_ULTIMA_DESA));
  ImageIcon imgPagUltimaSob = new ImageIcon(cargarClase("modela.ui.swing.graficas.JPanelGrafica").getResource(
      ModelaUI.IMG_PAGINA_ULTIMA_SOBRE));

  /**
   * Buttons are built by CreadorButton from the icon trio of each page action, with the third icon
   * passed twice.
   */
  JButton botonPagPrimera = (JButton) CreadorButton.crearBoton(1, false, imgPagPrimera,
      imgPagPrimeraDes, imgPagPrimeraSob, imgPagPrimeraSob);
  JButton botonPagAnterior = (JButton) CreadorButton.crearBoton(1, false, imgPagAnterior,
      imgPagAnteriorDes, imgPagAnteriorSob, imgPagAnteriorSob);
  JButton botonPagSiguiente = (JButton) CreadorButton.crearBoton(1, false,
      imgPagSiguiente, imgPagSiguienteDes, imgPagSiguienteSob, imgPagSiguienteSob);
  JButton botonPagUltima = (JButton) CreadorButton.crearBoton(1, false, imgPagUltima,
      imgPagUltimaDes, imgPagUltimaSob, imgPagUltimaSob);
  /**
   * Shows the current page one-based, while nPaginaActual is zero-based; page 0 is displayed as
   * "1".
   */
  JFiltroTextField txtPagActual = new JFiltroTextField();
  /**
   * Holds "/" followed by the page count, for example "/3" when there are three datasets.
   */
  JLabel labelPagTotales = new JLabel();

  JCheckBoxEx checkTodosLosItem = new JCheckBoxEx();

  // -------------------------------
  protected String tituloPanel;
  /**
   * Replaced by a new instance every time setDiagrama is called.
   */
  protected CalculaEstadisticas calculaEstadisticas;
  protected DDPGrafico diagramaAsociado;

  /**
   * Last chart built by createChart or set through setFreeChart; aplicarEstilo and createPanel
   * both work on this reference.
   */
  protected JFreeChart freeChart;

  // Contenedor múltiple de DataSets para dividir la vista en varias pantallas
  protected ArrayList arrDataSets;

  /**
   * A value of 0 disables paging, so every item goes into the single first dataset.
   */
  protected int nElementosVista = 2; // Número de items de cada una de las vistas
  /**
   * Zero-based index into arrDataSets; navigation handlers and createChart clamp it into
   * 0..size-1.
   */
  protected int nPaginaActual = 0;

  /**
   * Codes stored in nTipoGrafica and used as switch keys when seeding datasets, adding values,
   * building and styling the chart.
   */
  protected static final int TIPO_GRAFICA_TARTA = 0, TIPO_GRAFICA_TARTA_3D = 1, TIPO_GRAFICA_BARRAS = 2,
      TIPO_GRAFICA_BARRAS_3D = 3, TIPO_GRAFICA_BARRAS_APILADAS = 4, TIPO_GRAFICA_BARRAS_APILADAS_3D = 5,
      TIPO_GRAFICA_TARTAS_MULTIPLES = 6, TIPO_GRAFICA_TARTAS_MULTIPLES_3D = 7;

  /**
   * Descriptions compared with the combo's selected text in actualizarGrafica; the combo items
   * must use exactly these strings to be recognised.
   */
  protected static final String TIPO_GRAFICA_TARTA_DESC = "Tarta", TIPO_GRAFICA_TARTA_3D_DESC = "Tarta 3D";
  protected static final String TIPO_GRAFICA_BARRAS_DESC = "Barras", TIPO_GRAFICA_BARRAS_3D_DESC = "Barras 3D",
      TIPO_GRAFICA_BARRAS_APILADAS_DESC = "Barras apiladas", TIPO_GRAFICA_BARRAS_APILADAS_3D_DESC = "Barras apiladas 3D",
      TIPO_GRAFICA_TARTAS_MULTIPLES_DESC = "Tartas múltiples", TIPO_GRAFICA_TARTAS_MULTIPLES_3D_DESC = "Tartas múltiples 3D";

  /**
   * Default chart type until setTipoGrafica is called; the dataset list stays null until then or
   * until actualizarGrafica runs.
   */
  protected int nTipoGrafica = TIPO_GRAFICA_BARRAS_APILADAS_3D;

  /**
   * Constructor. Sólo se encarga de iniciar el panel
   */
  public JPanelGrafica() {
    // Builds and wires the options controls; no chart or dataset exists yet.
    jbInit();
  }

  // -------------------------------------------------

  private void jbInit() {

    // Default title, also returned by toString, until setTituloPanel changes it.
    tituloPanel = "Gráfica";

    this.setLayout(new BorderLayout());

    checkLimitarAmbito.setCambiarColorAlModificar(false);
    checkLimitarAmbito.setText("Limitar el ámbito al procedimiento (pestaña) actualmente activo");
    checkLimitarAmbito.setFocusPainted(true);
    // Starts selected, so loadGrafica receives true for the scope flag unless the user clears the
    // box.
    checkLimitarAmbito.setSelected(true);

    labelTipo.setText("Tipo de gráfica: ");

    comboTipo.setCambiarColorAlModificar(false);
    // The combo starts empty; its items are not added in the code shown here.
    comboTipo.removeAllItems();

    txtPagActual.setCambiarColorAlModificar(false);
    txtPagActual.setEditable(true);
    txtPagActual.establecerTipografia(1);
    txtPagActual.setTipoFiltro(2);
    txtPagActual.setNumItems(3); // 999 items
    // Prints the initial page as "1", the one-based form of nPaginaActual 0.
    txtPagActual.setText(String.valueOf(nPaginaActual + 1));

    checkTodosLosItem.setCambiarColorAlModificar(false);
    checkTodosLosItem.setText("Ver todos los elementos");
    checkTodosLosItem.setFocusPainted(true);
    // Starts cleared, so paging by nElementosVista is active at first.
    checkTodosLosItem.setSelected(false);

    // Both strips use XYLayout with fixed XYConstraints positions, so the controls do not reflow
    // when the panel is resized.
    panelOpcionesGraficasAux1.setLayout(new XYLayout());
    panelOpcionesGraficasAux1.add(labelTipo, new XYConstraints(5, 5, 100, 20));
    panelOpcionesGraficasAux1.add(comboTipo, new XYConstraints(100, 5, 150, 20));
    panelOpcionesGraficasAux1.add(checkLimitarAmbito, new XYConstraints(260, 5, 450, 20));

    panelOpcionesGraficasAux1.setBorder(BorderFactory.createEtchedBorder());

    panelOpcionesGraficasAux2.setLayout(new XYLayout());
    panelOpcionesGraficasAux2.add(botonPagPrimera, new XYConstraints(5, 5, 25, 22));
    panelOpcionesGraficasAux2.add(botonPagAnterior, new XYConstraints(35, 5, 25, 22));
    panelOpcionesGraficasAux2.add(txtPagActual, new XYConstraints(65, 5, 30, 22));
    panelOpcionesGraficasAux2.add(labelPagTotales, new XYConstraints(100, 5, 30, 22));
    panelOpcionesGraficasAux2.add(botonPagSiguiente, new XYConstraints(135, 5, 25, 22));
    panelOpcionesGraficasAux2.add(botonPagUltima, new XYConstraints(165, 5, 25, 22));
    // The show-all checkbox sits on a second row below the paging buttons in the same strip.
    panelOpcionesGraficasAux2.add(checkTodosLosItem, new XYConstraints(5, 30, 200, 22));

    panelOpcionesGraficasAux2.setBorder(BorderFactory.createEtchedBorder());

    panelOpcionesGraficas.setLayout(new BorderLayout());
    panelOpcionesGraficas.add(panelOpcionesGraficasAux1, BorderLayout.CENTER);
    panelOpcionesGraficas.add(panelOpcionesGraficasAux2, BorderLayout.EAST);

    // Listeners are attached only after every control is configured.
    addListeners();
  }

  /**
   * Each listener ends by calling actualizarGrafica, so any option change rebuilds the data
   * through loadGrafica. Page handlers set nPaginaActual first, so the rebuild draws that page,
   * and then refresh txtPagActual so it shows the clamped value.
   */
  private void addListeners() {
    comboTipo.addActionListener(new ActionListener() {

      public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
        actualizarGrafica();
      }

    });

    checkLimitarAmbito.addActionListener(new ActionListener() {

      public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
        actualizarGrafica();
      }

    });

    botonPagPrimera.addActionListener(new ActionListener() {

      public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
        // Jumps to the first dataset.
        nPaginaActual = 0;
        actualizarGrafica();
        txtPagActual.setText(String.valueOf(nPaginaActual + 1));
      }

    });

    botonPagAnterior.addActionListener(new ActionListener() {

      public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
        nPaginaActual--;
        // Clamps at page 0, so pressing this on the first page redraws the same page.
        if (nPaginaActual < 0)
          nPaginaActual = 0;
        actualizarGrafica();
        txtPagActual.setText(String.valueOf(nPaginaActual + 1));
      }

    });

    botonPagSiguiente.addActionListener(new ActionListener() {

      public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
        nPaginaActual++;
        // Clamps against the page count from the previous load; with 3 pages, pressing it on page
        // index 2 gives 3, which is reset to 2.
        if (nPaginaActual >= arrDataSets.size())
          nPaginaActual = arrDataSets.size() - 1;
        actualizarGrafica();
        txtPagActual.setText(String.valueOf(nPaginaActual + 1));
      }

    });

    botonPagUltima.addActionListener(new ActionListener() {

      public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
        // If the list is empty this leaves -1, which createChart resets to 0 once there is data.
        nPaginaActual = arrDataSets.size() - 1;
        actualizarGrafica();
        txtPagActual.setText(String.valueOf(nPaginaActual + 1));
      }

    });

    txtPagActual.addKeyListener(new KeyAdapter() {

      public void keyTyped(KeyEvent anEvent) {
        // Si se pulsa intro
        if (anEvent.getKeyChar() == KeyEvent.VK_ENTER) {
          if (txtPagActual.getText() == null || txtPagActual.getText().length() == 0) {
            // An empty field is treated as page 1.
            txtPagActual.setText("1");
          }
          // Converts the one-based text into an index and clamps it; with 3 pages, typing 0 gives
          // index 0 and typing 9 gives index 2, and the field is rewritten as 1 or 3.
          nPaginaActual = Integer.parseInt(txtPagActual.getText()) - 1;
          if (nPaginaActual < 0)
            nPaginaActual = 0;
          else if (nPaginaActual >= arrDataSets.size())
            nPaginaActual = arrDataSets.size() - 1;
          // The corrected page number is written back before the rebuild.
          txtPagActual.setText(String.valueOf(nPaginaActual + 1));
          actualizarGrafica();
        }
      }

    });

    checkTodosLosItem.addActionListener(new ActionListener() {

      public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
        if (checkTodosLosItem.isSelected()) {
          // Selected means no page limit; when cleared, the page size comes from ModelaConf again.
          nElementosVista = 0;
        } else {
          nElementosVista = ModelaConf.getItemsPorPagina();
        }
        // Page size changes alter how items are split, so the view always restarts at page 1.
        txtPagActual.setText("1");
        nPaginaActual = 0;
        actualizarGrafica();
      }

    });

  }

  // ----------------------------------------------------------------------------

  private void inicializarDataSet() {
    // Replaces the page list with one containing a single empty dataset of the kind the current
    // type needs. An unrecognised type leaves the list empty, so the first addValor overload and
    // createChart then do nothing.
    arrDataSets = null;
    arrDataSets = new ArrayList();

    switch (nTipoGrafica) {
    case TIPO_GRAFICA_TARTA:
    case TIPO_GRAFICA_TARTA_3D:
      arrDataSets.add(new DefaultPieDataset());
      break;

    case TIPO_GRAFICA_BARRAS:
    case TIPO_GRAFICA_BARRAS_3D:
    case TIPO_GRAFICA_BARRAS_APILADAS:
    case TIPO_GRAFICA_BARRAS_APILADAS_3D:
    case TIPO_GRAFICA_TARTAS_MULTIPLES:
    case TIPO_GRAFICA_TARTAS_MULTIPLES_3D:
      arrDataSets.add(new DefaultCategoryDataset());
      break;

    default:
      arrDataSets.clear();
      break;
    }
  }

  /**
   * Añade un item a la gráfica. Los items se van añadiendo consecutivamente hasta llegar al número de elementos configurado, momento en
   * el cual, se crea una nueva página.
   * 
   * @param elemento
   *          Elemento que se añade
   * @param valor
   *          Valor del elemento
   */
  public void addValor(String elemento, Double valor) {
    // Does nothing until setTipoGrafica has seeded a dataset. The row key is always "", so each
    // element is a single series value. Example with nElementosVista 2 and a pie type: adding A, B
    // and C gives page 1 {A, B} and page 2 {C}.
    if (arrDataSets.size() < 1)
      return;

    switch (nTipoGrafica) {

    // TARTA
    case TIPO_GRAFICA_TARTA:
    case TIPO_GRAFICA_TARTA_3D:
      // The page-full check runs before the value is stored, so repeating a key already on a full
      // last page still opens a new page for it.
      if (nElementosVista != 0
          && ((DefaultPieDataset) arrDataSets.get(arrDataSets.size() - 1)).getItemCount() >= nElementosVista) {
        arrDataSets.add(new DefaultPieDataset());
      }
      ((DefaultPieDataset) arrDataSets.get(arrDataSets.size() - 1)).setValue(elemento, valor);
      break;

    // BARRAS
    case TIPO_GRAFICA_BARRAS:
    case TIPO_GRAFICA_BARRAS_3D:
      if (nElementosVista != 0
          && ((DefaultCategoryDataset) arrDataSets.get(arrDataSets.size() - 1)).getColumnKeys().size() >= nElementosVista) {
        arrDataSets.add(new DefaultCategoryDataset());
      }
      ((DefaultCategoryDataset) arrDataSets.get(arrDataSets.size() - 1)).setValue(valor, "", elemento);
      break;

    // BARRAS APILADAS
    case TIPO_GRAFICA_BARRAS_APILADAS:
    case TIPO_GRAFICA_BARRAS_APILADAS_3D:
    case TIPO_GRAFICA_TARTAS_MULTIPLES:
    case TIPO_GRAFICA_TARTAS_MULTIPLES_3D:
      // For the stacked and multiple-pie types an element already on the last page is updated
      // there without any page check; only a new element may open a new page.
      int nColumnas = ((DefaultCategoryDataset) arrDataSets.get(arrDataSets.size() - 1)).getColumnKeys().size();
      // Si el elemento ya está presente se fija su valor en la página actual
      if (((DefaultCategoryDataset) arrDataSets.get(arrDataSets.size() - 1)).getColumnKeys().contains(elemento)) {
        ((DefaultCategoryDataset) arrDataSets.get(arrDataSets.size() - 1)).setValue(valor, "", elemento);
      } else {
        // With nElementosVista 0 this is skipped and the last dataset grows without limit.
        if (nElementosVista != 0 && nColumnas >= nElementosVista) {
          arrDataSets.add(new DefaultCategoryDataset());
        }
        ((DefaultCategoryDataset) arrDataSets.get(arrDataSets.size() - 1)).setValue(valor, "", elemento);
      }
      break;
    }
  }

  /**
   * Añade un valor al último dataset.
   */
  public void addValor(String elemento, String categoria, Double valor) {
    // Unlike the other overload there is no empty-list check, so the list must already hold a
    // dataset from setTipoGrafica. The category becomes the row key, so one element can carry
    // several series; pie types ignore it. Example with page size 2 and a stacked type: (A,c1),
    // (B,c1), (A,c2) stay on page 1 because A already exists, while (C,c1) finds 2 columns and
    // opens page 2.
    switch (nTipoGrafica) {

    // TARTA
    case TIPO_GRAFICA_TARTA:
    case TIPO_GRAFICA_TARTA_3D:
      if (nElementosVista != 0
          && ((DefaultPieDataset) arrDataSets.get(arrDataSets.size() - 1)).getItemCount() >= nElementosVista) {
        arrDataSets.add(new DefaultPieDataset());
      }
      ((DefaultPieDataset) arrDataSets.get(arrDataSets.size() - 1)).setValue(elemento, valor);
      break;

    // BARRAS
    case TIPO_GRAFICA_BARRAS:
    case TIPO_GRAFICA_BARRAS_3D:
      if (nElementosVista != 0
          && ((DefaultCategoryDataset) arrDataSets.get(arrDataSets.size() - 1)).getColumnKeys().size() >= nElementosVista) {
        arrDataSets.add(new DefaultCategoryDataset());
      }
      ((DefaultCategoryDataset) arrDataSets.get(arrDataSets.size() - 1)).setValue(valor, categoria, elemento);
      break;

    // BARRAS APILADAS
    case TIPO_GRAFICA_BARRAS_APILADAS:
    case TIPO_GRAFICA_BARRAS_APILADAS_3D:
    case TIPO_GRAFICA_TARTAS_MULTIPLES:
    case TIPO_GRAFICA_TARTAS_MULTIPLES_3D:
      int nColumnas = ((DefaultCategoryDataset) arrDataSets.get(arrDataSets.size() - 1)).getColumnKeys().size();
      // Si el elemento ya está presente se fija su valor en la página actual
      if (((DefaultCategoryDataset) arrDataSets.get(arrDataSets.size() - 1)).getColumnKeys().contains(elemento)) {
        ((DefaultCategoryDataset) arrDataSets.get(arrDataSets.size() - 1)).setValue(valor, categoria, elemento);
      } else {
        if (nElementosVista != 0 && nColumnas >= nElementosVista) {
          arrDataSets.add(new DefaultCategoryDataset());
        }
        ((DefaultCategoryDataset) arrDataSets.get(arrDataSets.size() - 1)).setValue(valor, categoria, elemento);
      }
      break;
    }
  }

  /**
   * Crea la gráfica a partir de los valores introducidos. Los valores se dan por introducidos con los addValor(). Este
   * procedimiento genera la gráfica con un estilo específico establecido directamente.
   * 
   * @param strTituloGrafica
   *          Título de la gráfica
   */
  public void createChart(String strTituloGrafica) {

    // Leaves the previous freeChart untouched when there are no datasets.
    if (arrDataSets.size() < 1)
      return;

    // Si la página actual no existe (porque haya desaparecido algún dataset) se actualiza
    if (nPaginaActual >= arrDataSets.size()) {
      // After a reload with fewer pages the index moves to the last page, and the field shows the
      // page count, which is that page's one-based number.
      txtPagActual.setText(String.valueOf(arrDataSets.size()));
      nPaginaActual = arrDataSets.size() - 1;
    }
    // Covers the -1 left by navigation on an empty list.
    if (nPaginaActual < 0) {
      txtPagActual.setText("1");
      nPaginaActual = 0;
    }

    switch (nTipoGrafica) {
    case TIPO_GRAFICA_TARTA:
      // Only the dataset of the current page is drawn; the other pages stay in arrDataSets for
      // navigation.
      freeChart = ChartFactory.createPieChart(strTituloGrafica, (DefaultPieDataset) arrDataSets.get(nPaginaActual), true, // legend?
          true, // tooltips
          false); // URLs?
      break;

    case TIPO_GRAFICA_TARTA_3D:
      freeChart = ChartFactory.createPieChart3D(strTituloGrafica, (DefaultPieDataset) arrDataSets.get(nPaginaActual), true, // legend?
          true, // tooltips
          false); // URLs?
      break;

    case TIPO_GRAFICA_BARRAS:
      // Simple bar charts are built without legend or tooltips, while the stacked and pie variants
      // have both.
      freeChart = ChartFactory.createBarChart(strTituloGrafica,
          "", // X-Axis label
          "", // Y-Axis label
          (DefaultCategoryDataset) arrDataSets.get(nPaginaActual), PlotOrientation.VERTICAL, false, // Include legend
          false, // Tooltips
          false); // URLs
      break;

    case TIPO_GRAFICA_BARRAS_3D:
      freeChart = ChartFactory.createBarChart3D(strTituloGrafica,
          "", // X-Axis label
          "", // Y-Axis label
          (DefaultCategoryDataset) arrDataSets.get(nPaginaActual), PlotOrientation.VERTICAL, false, // Include legend
          false, // Tooltips
          false); // URLs
      break;

    case TIPO_GRAFICA_BARRAS_APILADAS:
      freeChart = ChartFactory.createStackedBarChart(strTituloGrafica,
          "", // X-Axis label
          "", // Y-Axis label
          (DefaultCategoryDataset) arrDataSets.get(nPaginaActual), PlotOrientation.VERTICAL, true, // Include legend
          true, // Tooltips
          false); // URLs
      break;

    case TIPO_GRAFICA_BARRAS_APILADAS_3D:
      freeChart = ChartFactory.createStackedBarChart3D(strTituloGrafica,
          "", // X-Axis label
          "", // Y-Axis label
          (DefaultCategoryDataset) arrDataSets.get(nPaginaActual), PlotOrientation.VERTICAL, true, // Include legend
          true, // Tooltips
          false); // URLs
      break;

    case TIPO_GRAFICA_TARTAS_MULTIPLES:
      // TableOrder.BY_ROW draws one pie per row key, that is, per category, with the elements as
      // sections; values added with the two-argument addValor all share row "" and give a single
      // pie.
      freeChart = ChartFactory.createMultiplePieChart(strTituloGrafica, (DefaultCategoryDataset) arrDataSets.get(nPaginaActual),
          TableOrder.BY_ROW, // Orden de la tabla
          true, // legend?
          true, // tooltips
          false); // URLs?
      break;

    case TIPO_GRAFICA_TARTAS_MULTIPLES_3D:
      freeChart = ChartFactory.createMultiplePieChart3D(strTituloGrafica, (DefaultCategoryDataset) arrDataSets.get(nPaginaActual),
          TableOrder.BY_ROW, // Orden de la tabla
          true, // legend?
          true, // tooltips
          false); // URLs?
      break;
    }

    // Se muestra el nº de datasets, o 0 si no hay contenedor
    if (arrDataSets != null) {
      // For example three datasets display "/3" next to the page field.
      labelPagTotales.setText(new StringBuffer("/").append(String.valueOf(arrDataSets.size())).toString());
    } else {
      labelPagTotales.setText("/" + 0);
    }

    // Styling runs after every build, since each call creates a fresh chart with JFreeChart
    // defaults.
    aplicarEstilo();

  }

  /**
   * Crea un panel con la gráfica.
   */
  public JPanel createPanel() {
    // Panel que contendrá la gráfica
    ChartPanel panelContenedorGrafica = new ChartPanel(freeChart);
    return panelContenedorGrafica;
  }

  /**
   * Aplica un estilo estandard a todas las gráficas con los valores de ModelaUI
   */
  public void aplicarEstilo() {
    // Casts the plot according to nTipoGrafica, so the type must not change between createChart
    // and this call. Without a chart it returns at once.
    if (freeChart == null)
      return;

    CategoryPlot categoryPlot = null;
    PiePlot piePlot = null;
    BarRenderer barRenderer = null;
    NumberAxis numberaxis = null;

    freeChart.setBackgroundPaint(ModelaUI.colorFondoPanelGraficas);
    freeChart.getTitle().setFont(ModelaUI.fuenteGraficasTitulo);

    switch (nTipoGrafica) {
    case TIPO_GRAFICA_TARTA:
      piePlot = (PiePlot) freeChart.getPlot();
      piePlot.setBackgroundPaint(ModelaUI.colorFondoGraficas);
      piePlot.setIgnoreNullValues(true);
      // Sections with zero or null values are left out of the pie.
      piePlot.setIgnoreZeroValues(true);

      // Only the first five section indexes get ModelaUI colours; further sections keep the plot's
      // default paint.
      piePlot.setSectionPaint(0, ModelaUI.colorSerie0);
      piePlot.setSectionPaint(1, ModelaUI.colorSerie1);
      piePlot.setSectionPaint(2, ModelaUI.colorSerie2);
      piePlot.setSectionPaint(3, ModelaUI.colorSerie3);
      piePlot.setSectionPaint(4, ModelaUI.colorSerie4);
      break;

    case TIPO_GRAFICA_TARTA_3D:
      PiePlot3D piePlot3D = (PiePlot3D) freeChart.getPlot();
      piePlot3D.setBackgroundPaint(ModelaUI.colorFondoGraficas);
      piePlot3D.setIgnoreNullValues(true);
      piePlot3D.setIgnoreZeroValues(true);
      // A depth factor of 0.1 gives a thin 3D pie.
      piePlot3D.setDepthFactor(0.1);

      piePlot3D.setSectionPaint(0, ModelaUI.colorSerie0);
      piePlot3D.setSectionPaint(1, ModelaUI.colorSerie1);
      piePlot3D.setSectionPaint(2, ModelaUI.colorSerie2);
      piePlot3D.setSectionPaint(3, ModelaUI.colorSerie3);
      piePlot3D.setSectionPaint(4, ModelaUI.colorSerie4);
      break;

    case TIPO_GRAFICA_BARRAS:
    case TIPO_GRAFICA_BARRAS_3D:
    case TIPO_GRAFICA_BARRAS_APILADAS:
    case TIPO_GRAFICA_BARRAS_APILADAS_3D:

      categoryPlot = (CategoryPlot) freeChart.getPlot();
      categoryPlot.setBackgroundPaint(ModelaUI.colorFondoGraficas);
      categoryPlot.setRangeGridlinePaint(ModelaUI.colorLineasFondoGraficas);

      // The cast holds for all four bar types because the plain, 3D and stacked renderers
      // JFreeChart uses for them are BarRenderer subclasses.
      barRenderer = (BarRenderer) categoryPlot.getRenderer();

      barRenderer.setDrawBarOutline(true);
      barRenderer.setOutlinePaint(ModelaUI.colorLineasBordeBarras);
      barRenderer.setSeriesPaint(0, ModelaUI.colorSerie0);
      barRenderer.setSeriesPaint(1, ModelaUI.colorSerie1);
      barRenderer.setSeriesPaint(2, ModelaUI.colorSerie2);
      barRenderer.setSeriesPaint(3, ModelaUI.colorSerie3);
      barRenderer.setSeriesPaint(4, ModelaUI.colorSerie4);

      // Muestra las etiquetas
      barRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
      barRenderer.setBaseItemLabelsVisible(true);
      barRenderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.CENTER, TextAnchor.CENTER));
      barRenderer.setBaseNegativeItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.CENTER, TextAnchor.CENTER));
      barRenderer.setBaseItemLabelFont(ModelaUI.fuentePrincipalNegrita);

      // Que muestre enteros, no flotantes
      numberaxis = (NumberAxis) categoryPlot.getRangeAxis();
      // Restricts range axis ticks to whole numbers, so a maximum of 3 is marked 0, 1, 2 and 3
      // rather than with fractional steps.
      numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

      break;

    case TIPO_GRAFICA_TARTAS_MULTIPLES:
    case TIPO_GRAFICA_TARTAS_MULTIPLES_3D:
      MultiplePiePlot mPiePlot = (MultiplePiePlot) freeChart.getPlot();

      mPiePlot.setBackgroundPaint(ModelaUI.colorFondoGraficas);

      // The sub-pies are drawn from this template chart, so styling its plot styles every pie in
      // the grid.
      piePlot = (PiePlot) mPiePlot.getPieChart().getPlot();
      piePlot.setBackgroundPaint(ModelaUI.colorFondoGraficas);
      piePlot.setIgnoreNullValues(true);
      piePlot.setIgnoreZeroValues(true);
      piePlot.setOutlinePaint(ModelaUI.colorLineasBordeBarras);

      // Percentages show up to two decimals; a share of 1/3 is labelled as "33.33%".
      NumberFormat percentFormat = NumberFormat.getPercentInstance();
      percentFormat.setMinimumFractionDigits(0);
      percentFormat.setMaximumFractionDigits(2);
      // Labels use pattern "{0} ({2})", the section key followed by its percentage, for example "A
      // (25%)".
      piePlot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ({2})", NumberFormat.getNumberInstance(),
          percentFormat));

      piePlot.setSectionPaint(0, ModelaUI.colorSerie0);
      piePlot.setSectionPaint(1, ModelaUI.colorSerie1);
      piePlot.setSectionPaint(2, ModelaUI.colorSerie2);
      piePlot.setSectionPaint(3, ModelaUI.colorSerie3);
      piePlot.setSectionPaint(4, ModelaUI.colorSerie4);
      break;
    }

  }

  // ------------------------------------------------------------------

  /**
   * Método que actualiza la gráfica en base a las opciones del panel de configuración del gráfico
   * 
   */
  public void actualizarGrafica() {
    // The page list is emptied before the reload, so a loadGrafica override must call
    // setTipoGrafica before adding values. Any selected text that matches none of the descriptions
    // leaves the list empty and skips the reload.
    arrDataSets = null;
    arrDataSets = new ArrayList();
    if (((String) comboTipo.getSelectedItem()).equals(TIPO_GRAFICA_BARRAS_DESC)) {
      loadGrafica(TIPO_GRAFICA_BARRAS, checkLimitarAmbito.isSelected());
    } else if (((String) comboTipo.getSelectedItem()).equals(TIPO_GRAFICA_BARRAS_3D_DESC)) {
      loadGrafica(TIPO_GRAFICA_BARRAS_3D, checkLimitarAmbito.isSelected());
    } else if (((String) comboTipo.getSelectedItem()).equals(TIPO_GRAFICA_TARTA_DESC)) {
      loadGrafica(TIPO_GRAFICA_TARTA, checkLimitarAmbito.isSelected());
    } else if (((String) comboTipo.getSelectedItem()).equals(TIPO_GRAFICA_TARTA_3D_DESC)) {
      loadGrafica(TIPO_GRAFICA_TARTA_3D, checkLimitarAmbito.isSelected());
    } else if (((String) comboTipo.getSelectedItem()).equals(TIPO_GRAFICA_BARRAS_APILADAS_DESC)) {
      loadGrafica(TIPO_GRAFICA_BARRAS_APILADAS, checkLimitarAmbito.isSelected());
    } else if (((String) comboTipo.getSelectedItem()).equals(TIPO_GRAFICA_BARRAS_APILADAS_3D_DESC)) {
      loadGrafica(TIPO_GRAFICA_BARRAS_APILADAS_3D, checkLimitarAmbito.isSelected());
    } else if (((String) comboTipo.getSelectedItem()).equals(TIPO_GRAFICA_TARTAS_MULTIPLES_DESC)) {
      loadGrafica(TIPO_GRAFICA_TARTAS_MULTIPLES, checkLimitarAmbito.isSelected());
    } else if (((String) comboTipo.getSelectedItem()).equals(TIPO_GRAFICA_TARTAS_MULTIPLES_3D_DESC)) {
      loadGrafica(TIPO_GRAFICA_TARTAS_MULTIPLES_3D, checkLimitarAmbito.isSelected());
    }
  }

  /**
   * Este método se debe ampliar para cargar una gráfica con el tipo que se le pasa
   * 
   * @param nTipoGraf
   *          Tipo de la gráfica
   * @param bLimitarAmbito
   *          Limitar el ámbito del diagrama al actualmente activo
   * @return true si es correcto, false si no
   */
  public boolean loadGrafica(int nTipoGraf, boolean bLimitarAmbito) {
    // The base version loads nothing and reports false.
    return false;
  }

  // ------------------------------------------------------------------

  /**
   * @return Devuelve el calculador de estadísticas asociado a esta gráfica
   */
  public CalculaEstadisticas getCalculaEstadisticas() {
    // Returns the calculator set by setCalculaEstadisticas or created by setDiagrama, or null if
    // neither was called.
    return calculaEstadisticas;
  }

  /**
   * Fija el calculador de estadísticas de esta gráfica.
   * 
   * @param pCalcula
   *          Calculador de estadísticas en el que se basa.
   */
  public void setCalculaEstadisticas(CalculaEstadisticas pCalcula) {
    calculaEstadisticas = pCalcula;
  }

  /**
   * @return Devuelve el diagrama sobre el que se está trabajando
   */
  public DDPGrafico getDiagrama() {
    return diagramaAsociado;
  }

  public void setDiagrama(DDPGrafico paramDiagrama) {
    // Any calculator given earlier through setCalculaEstadisticas is discarded here.
    diagramaAsociado = paramDiagrama;
    // Al asociar el diagrama se crea el calculador de estadísticas
    calculaEstadisticas = new CalculaEstadisticas(diagramaAsociado);
  }

  public String getTituloPanel() {
    return tituloPanel;
  }

  public void setTituloPanel(String pTituloPanel) {
    tituloPanel = pTituloPanel;
  }

  public JFreeChart getFreeChart() {
    // Returns null until createChart builds a chart or setFreeChart assigns one.
    return freeChart;
  }

  public void setFreeChart(JFreeChart pFreeChart) {
    // A chart set here is drawn by createPanel and styled by aplicarEstilo according to the
    // current nTipoGrafica.
    freeChart = pFreeChart;
  }

  public int getTipoGrafica() {
    return nTipoGrafica;
  }

  public void setTipoGrafica(int pTipo) {
    nTipoGrafica = pTipo;
    // Changing the type always discards the pages built so far and seeds one empty dataset of the
    // right kind.
    inicializarDataSet();
  }

  public int getNElementosVista() {
    return nElementosVista;
  }

  public void setNElementosVista(int elementosVista) {
    // Only affects later addValor calls; pages already built keep their split, and 0 disables
    // paging.
    nElementosVista = elementosVista;
  }

  public String toString() {
    // The panel's string form is its title.
    return tituloPanel;
  }

  /**
   * Looks the class up by name so the icon fields can resolve image resources relative to it; a
   * missing class is rethrown as NoClassDefFoundError with the ClassNotFoundException as its
   * cause.
   */
  static Class cargarClase(String nombreClase) {
    try {
      return Class.forName(nombreClase);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
