package modela.graf;

import java.awt.Component;

import modela.ui.piccolo.PCanvasModela;

/**
 * Factory for DDPGrafico diagrams. It returns null whenever creating, opening or loading fails.
 */
public class CreadorDiagrama
{
	public static final int NUEVO_DIAGRAMA = 1;
	public static final int ABRIR_DIAGRAMA = 2;
	public static final int ABRIR_DIAGRAMA_CON_RUTA = 3;
	
	/** Construye un objeto DDPGrafico de diagrama de definicion de procedimientos, estableciendo
	 * como padre al componente padre e insertando en el al componente canvas grafico dado
	 * 
	 * @param nTipoCreacion
	 * @param componentePadre
	 * @param canvasGrafico
	 * @return DDPGrafico creado
	 */
	public static DDPGrafico crearDiagrama( int nTipoCreacion, Component componentePadre, PCanvasModela canvasGrafico )
	{
		DDPGrafico ddpGr = null;
		ddpGr = new DDPGrafico();
		// Canvas and parent are set before abrir() or nuevo() runs, since those operations run on
		// the configured object.
		ddpGr.setCanvas( canvasGrafico );
		ddpGr.setPadre( componentePadre);
		
		// Unknown codes fall through to a new diagram. In this overload ABRIR_DIAGRAMA_CON_RUTA
		// also falls to default, because it has no case and no path is available.
		switch( nTipoCreacion )
		{
			case ABRIR_DIAGRAMA:
				if( !ddpGr.abrir() )
				{
					ddpGr = null;
				}
				break;
			case CreadorDiagrama.NUEVO_DIAGRAMA:
			default:
				if( !ddpGr.nuevo() )
				{
					ddpGr = null;
				}
				break;
		}
		
		return ddpGr;
	}
	
	/** Construye un objeto DDPGrafico de diagrama de definicion de procedimientos, estableciendo
	 * como padre al componente padre e insertando en el al componente canvas grafico dado
	 * 
	 * @param nTipoCreacion
	 * @param componentePadre
	 * @param canvasGrafico
	 * @param strRuta ruta de apertura del diagrama a cargar.
	 * 
	 * @return DDPGrafico creado
	 */
	public static DDPGrafico crearDiagrama( int nTipoCreacion, Component componentePadre, PCanvasModela canvasGrafico, String strRuta )
	{
		DDPGrafico ddpGr = null;
		ddpGr = new DDPGrafico();
		ddpGr.setCanvas( canvasGrafico );
		ddpGr.setPadre( componentePadre);
		
		switch( nTipoCreacion )
		{
			case ABRIR_DIAGRAMA:
				if( !ddpGr.abrir() )
				{
					ddpGr = null;
				}
				break;
			// strRuta is only used for this code. Other codes ignore it.
			case ABRIR_DIAGRAMA_CON_RUTA:
				if( !ddpGr.abrir( strRuta ) )
				{
					ddpGr = null;
				}
				break;				
			case CreadorDiagrama.NUEVO_DIAGRAMA:
			default:
				if( !ddpGr.nuevo() )
				{
					ddpGr = null;
				}
				break;
		}
		
		return ddpGr;
	}
}
