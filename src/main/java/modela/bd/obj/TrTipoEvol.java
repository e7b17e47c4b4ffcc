package modela.bd.obj;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.Referencia;

/**
 * Clase que modeliza el tipo de evolución del sistema
 */

public class TrTipoEvol extends Referencia implements Cloneable, IAsignable
{
  private String D_DESCRIPCION;
  private String C_ABREVIATURA;
  private String SISTEMA;
  private BigDecimal X_TIEV;
  protected ConjuntoDatos PlantillasProcInvolucradas = new ConjuntoDatos();   // Plantillas involucradas en el procedimiento
  protected ConjuntoDatos FichaProcedimientoInvolucradas = new ConjuntoDatos(); // Fichas involucradas en el procedimiento
  protected ConjuntoDatos normativasProcedimiento = new ConjuntoDatos();    //Normativas asociadas al procedimiento

  protected ConjuntoDatos plazosCompuestosProcedimiento = new ConjuntoDatos(); //Plazos compuestos asociados al procedimiento

  protected ConjuntoDatos organismosProcedimientoInvolucrados = new ConjuntoDatos(); // Organismos implicados en el procedimiento
  private String L_INFORMAR;
  private String L_VIGENTE;
  private TrTipoCategoria V_CATEGORIA;
  private String T_DESCRIPCION_AMP;
  private TrOrganismo UORG_X_UROG; //carga el organismo subordinado
  private TrOrganismo UORG_X_UROG_COMP;  //carga el organismo competente
  private TrOrganismo UORG_X_UROG_RES;   //carga el organismo que resuelve
  private TrOrganismo UORG_X_UROG_TRAM;  //carga el organismo que tramita
  private String motorTramita = null;
  private String comentarios = null;
  
  private BigDecimal idOrganoCarga = null; //identificador del organo original al dar de alta
  private BigDecimal idOrganoCompetenteCarga = null; //identificador del organo original al dar de alta
  private BigDecimal  idOrganoResuelveCarga = null;//identificador del organo original al dar de alta
  private BigDecimal  idOrganoTramitaCarga = null; //identificador del organo original al dar de alta
  
  private String familia = null;
  private String descripcionFamilia = null;
  private String subfamilia = null;
  private String descripcionSubfamilia = null;
  
  //members to the guided recursive navigation
  private TrTipoEvol procedimientoPadre = null;
  private ConjuntoDatos procedimientosHijos = null;
  
  
  /**
   * Default Constructor
   */
  public TrTipoEvol()
  {
    // Each new instance takes its id from GeneradorID at construction. setTIEVID can replace it
    // later, for example with a stored key.
    this.X_TIEV = BigDecimal.valueOf(GeneradorID.getID());
    this.D_DESCRIPCION = null;
    this.C_ABREVIATURA = null;
    this.SISTEMA = null;
    // These defaults mean a new procedure is not informed, is in force and has category
    // PROCEDIMIENTO.
    this.L_INFORMAR = "N";
    this.L_VIGENTE = "S";
    this.V_CATEGORIA = TrTipoCategoria.PROCEDIMIENTO;
    this.T_DESCRIPCION_AMP = null;
    this.UORG_X_UROG = null;
    this.UORG_X_UROG_COMP = null;
    this.UORG_X_UROG_RES = null;
    this.UORG_X_UROG_TRAM = null;
    // The collections are recreated here as well as in their declarations. procedimientosHijos
    // stays null until the first child is added, so callers of getProcedimientosHijos must handle
    // null.
    this.PlantillasProcInvolucradas = new ConjuntoDatos();
    this.FichaProcedimientoInvolucradas = new ConjuntoDatos();
    this.organismosProcedimientoInvolucrados = new ConjuntoDatos();
    this.normativasProcedimiento = new ConjuntoDatos();
    this.plazosCompuestosProcedimiento = new ConjuntoDatos();
    familia = null;
    descripcionFamilia = null;
    subfamilia = null;
    descripcionSubfamilia = null;
    procedimientoPadre = null;
    procedimientosHijos = null;
    motorTramita = null;
    comentarios = null;
    idOrganoCarga = null;
    idOrganoCompetenteCarga = null;
    idOrganoResuelveCarga = null;
    idOrganoTramitaCarga = null;
  }

  /**
   * Devuelve la descripción del tipo.
   *
   * @return String
   */
  public String getDESCRIPCION()
  {
    return D_DESCRIPCION;
  }

  /**
   * Establece la descripción del tipo.
   *
   * @param _D_DESCRIPCION String
   */
  public void setDESCRIPCION(String _D_DESCRIPCION)
  {
    D_DESCRIPCION = _D_DESCRIPCION;
  }

  /**
   * Obtiene la abreviatura del tipo.
   *
   * @return String
   */
  public String getABREVIATURA()
  {
    return C_ABREVIATURA;
  }

  /**
   * Establece la abreviatura del tipo.
   *
   * @param _C_ABREVIATURA String
   */
  public void setABREVIATURA(String _C_ABREVIATURA)
  {
    C_ABREVIATURA = _C_ABREVIATURA;
  }

  /**
   * Obtiene el identificador del tipo de evolución.
   *
   * @return BigDecimal
   */
  public BigDecimal getTIEVID()
  {
    return X_TIEV;
  }

  /**
   * Establece el identificador del tipo de evolución.
   *
   * @param _X_TIEV BigDecimal
   */
  public void setTIEVID(BigDecimal _X_TIEV)
  {
    X_TIEV = _X_TIEV;
  }
  /**
   * @see IAsignable#getID()
   */
  public double getID()
  {
    // A null id is reported as 0 rather than throwing.
    if(getTIEVID() == null){
      return 0;
    }
    return getTIEVID().doubleValue();
  }
  /**
   * @see IAsignable#getClave()
   */
  public String getClave()
  {
    // A null id yields the text "null" rather than an exception.
    return String.valueOf(getTIEVID());
  }
  /**
   * @see IAsignable#getNombre()
   */
  public String getNombre()
  {
    return getABREVIATURA();
  }
  /**
   * @see IAsignable#getDescripcion()
   */
  public String getDescripcion()
  {
    return getDESCRIPCION();
  }

  /**
   * Establece el sistema del tipo de evolución.
   *
   * @param pSistema String
   */
  public void setSISTEMA(String pSistema)
  {
    SISTEMA = pSistema;
  }
  /**
   * Obtiene el sistema del tipo de evolución.
   *
   * @return String
   */
  public String getSISTEMA()
  {
    return SISTEMA;
  }

  /**
   * @see IAsignable#toString()
   */
  public String toString()
  {
    return getABREVIATURA();
  }

  /**
   * @see IAsignable#clone()
   */
  public Object clone()
  {
    Object obj = null;
    try
    {
      obj = super.clone();
    }
    catch(CloneNotSupportedException ex)
    {
      // The exception is only printed, so the method returns null in that case.
      ex.printStackTrace();
    }
    return obj;
  }

  /**
   * Compara con otro tipo de evolución.
   *
   * @param tipoEvol TrTipoEvol
   * @return boolean
   */
  public boolean equals(TrTipoEvol tipoEvol)
  {
    // The fields are checked in the order id, name, description, abbreviation, system. A null id
    // on the argument throws NullPointerException; null texts count as equal only to null.
    // getNombre returns the abbreviation, so that value is compared twice.
    if(tipoEvol == null)
    {
      return false;
    }

    // compareTo ignores scale, so ids 5 and 5.0 count as equal here.
    if(tipoEvol.getTIEVID().compareTo(getTIEVID()) != 0)
    {
      return false;
    }
    if(!UtilObj.igualesNulos(tipoEvol.getNombre(), getNombre()))
    {
      return false;
    }

    if(!UtilObj.igualesNulos(tipoEvol.getDescripcion(), getDescripcion()))
    {
      return false;
    }

    if(!UtilObj.igualesNulos(tipoEvol.getABREVIATURA(), getABREVIATURA()))
    {
      return false;
    }

    if(!UtilObj.igualesNulos(tipoEvol.getSISTEMA(), getSISTEMA()))
    {
      return false;
    }

    return true;
  }

  /**
   * Fija las plantillas de procedimiento asociadas al procedimiento.
   *
   * @param nuevasPlantillasProc ConjuntoDatos
   */
  public void setPlantillasProcInvolucradas(ConjuntoDatos nuevasPlantillasProc)
  {
    this.PlantillasProcInvolucradas = nuevasPlantillasProc;
  }

  /**
   * Obtiene las plantillas de procedimiento asociadas al procedimiento.
   *
   * @return ConjuntoDatos
   */
  public ConjuntoDatos getPlantillasProcInvolucradas()
  {
    return PlantillasProcInvolucradas;
  }

  /**
   * Fija las fichas de procedimiento asociadas al procedimiento.
   *
   * @param nuevasFichaProcedimiento ConjuntoDatos
   */
  public void setFichaProcedimientoInvolucradas(ConjuntoDatos nuevasFichaProcedimiento)
  {
    this.FichaProcedimientoInvolucradas = nuevasFichaProcedimiento;
  }

  /**
   * Obtiene las fichas de procedimiento asociadas al procedimiento.
   *
   * @return ConjuntoDatos
   */
  public ConjuntoDatos getFichaProcedimientoInvolucradas()
  {
    return FichaProcedimientoInvolucradas;
  }

  /**
   * Fija los organismos implicados en el procedimiento.
   *
   * @param nuevosOrganismosInvolucrados ConjuntoDatos
   */
  public void setOrganismosProcedimientoInvolucrados(ConjuntoDatos nuevosOrganismosInvolucrados)
  {
    this.organismosProcedimientoInvolucrados = nuevosOrganismosInvolucrados;
  }

  /**
   * Obtiene los organismos implicados en el procedimiento.
   *
   * @return ConjuntoDatos
   */
  public ConjuntoDatos getOrganismosProcedimientoInvolucrados()
  {
    return organismosProcedimientoInvolucrados;
  }

  /**
   * Fija las normativas asociadas al procedimiento.
   *
   * @param nuevasNormativasProc ConjuntoDatos
   */
  public void setNormativasProcInvolucradas(ConjuntoDatos nuevasNormativasProc)
  {
    this.normativasProcedimiento = nuevasNormativasProc;
  }

  /**
   * Obtiene las normativas asociadas al procedimiento.
   *
   * @return ConjuntoDatos
   */
  public ConjuntoDatos getNormativasProcedimiento()
  {
    return normativasProcedimiento;
  }

  /**
   * Fija los plazos compuestos asociados al procedimiento.
   *
   * @param nuevasPlazosCompuestosProcedimiento ConjuntoDatos
   */
  public void setPlazosCompuestosProcedimientoInvolucrados(ConjuntoDatos nuevasPlazosCompuestosProcedimiento)
  {
    this.plazosCompuestosProcedimiento = nuevasPlazosCompuestosProcedimiento;
  }

  /**
   * Obtiene los plazos compuestos asociados al procedimiento.
   *
   * @return ConjuntoDatos
   */
  public ConjuntoDatos getPlazosCompuestosProcedimiento()
  {
    return plazosCompuestosProcedimiento;
  }

  public void setDESCRIPCION_AMP(String T_DESCRIPCION_AMP)
  {
    this.T_DESCRIPCION_AMP = T_DESCRIPCION_AMP;
  }

  public String getDESCRIPCION_AMP()
  {
    return T_DESCRIPCION_AMP;
  }
  
  public void setINFORMAR(String L_INFORMAR)
  {
    this.L_INFORMAR = L_INFORMAR;
  }

  /**
   * The boolean form stores "S" or "N". The String form stores any value, including null.
   */
  public void setINFORMAR(boolean bInformar)
  {
    if (bInformar)
       this.L_INFORMAR = "S";
    else
       this.L_INFORMAR = "N";
  }

  public String getINFORMAR()
  {
    return L_INFORMAR;
  }
  
  public boolean isInformar()
  {
    // Only exactly "S" counts as true. A null flag set through the String setter throws
    // NullPointerException here.
    if (L_INFORMAR.compareTo("S") == 0)
       return true;
    else
       return false;
  }
  
  public void setVIGENTE(String L_VIGENTE)
  {
    this.L_VIGENTE = L_VIGENTE;
  }

  public void setVIGENTE(boolean bVigente)
  {
    if (bVigente)
      this.L_VIGENTE = "S";
    else
      this.L_VIGENTE = "N";
  }

  public String getVIGENTE()
  {
    return L_VIGENTE;
  }
  
  public boolean isVigente()
  {
    // Only exactly "S" counts as true. A null flag set through the String setter throws
    // NullPointerException.
    if (L_VIGENTE.compareTo("S") == 0)
       return true;
    else
       return false;
  }
         
  
  
  public void setCATEGORIA(TrTipoCategoria V_CATEGORIA)
  {
    this.V_CATEGORIA = V_CATEGORIA;
  }

  public TrTipoCategoria getCATEGORIA()
  {
    return V_CATEGORIA;
  }
    
  public void setUORG_X_UROG(TrOrganismo UORG_X_UROG)
  {
    this.UORG_X_UROG = UORG_X_UROG;
  }

  public TrOrganismo getUORG_X_UROG()
  {
    return UORG_X_UROG;
  }
    
  public void setUORG_X_UROG_COMP(TrOrganismo UORG_X_UROG_COMP)
  {
    this.UORG_X_UROG_COMP = UORG_X_UROG_COMP;
  }

  public TrOrganismo getUORG_X_UROG_COMP()
  {
    return UORG_X_UROG_COMP;
  }

  public void setUORG_X_UROG_RES(TrOrganismo UORG_X_UROG_RES)
  {
    this.UORG_X_UROG_RES = UORG_X_UROG_RES;
  }

  public TrOrganismo getUORG_X_UROG_RES()
  {
    return UORG_X_UROG_RES;
  }
  
  public void setUORG_X_UROG_TRAM(TrOrganismo UORG_X_UROG_TRAM)
  {
    this.UORG_X_UROG_TRAM = UORG_X_UROG_TRAM;
  }

  public TrOrganismo getUORG_X_UROG_TRAM()
  {
    return UORG_X_UROG_TRAM;
  }
  
  /**
   * Establece el procedimiento padre o superior en la estructura jerarquica
   * @param padre
   */
  public void setProcedimientoPadre(TrTipoEvol padre){
    // addProcedimientoHijo and eliminarProcedimientoHijo both call back into this method. This
    // identity check is what ends that mutual call.
    if(procedimientoPadre == padre){
      return; //ya establecido, evita la recursion entre padre e hijo
    }
    if(procedimientoPadre != null){
      TrTipoEvol padreAnterior = procedimientoPadre;
      // The field is cleared before detaching. The callback setProcedimientoPadre(null) from
      // eliminarProcedimientoHijo then hits the identity check and returns at once.
      procedimientoPadre = null;
      padreAnterior.eliminarProcedimientoHijo(this); //elimina cualquier referencia hija que pueda haber anterior 
    }
    procedimientoPadre = padre;    
    if(procedimientoPadre != null){
      // The callback from addProcedimientoHijo finds the field already equal to padre and returns
      // immediately.
      procedimientoPadre.addProcedimientoHijo(this); //asegura que este en el conjunto de hijos
    }
  }//end setProcedimientoPadre
  
  public TrTipoEvol getProcedimientoPadre(){
    return procedimientoPadre;
  }//end getProcedimiento
  
  /**
   * añade procedimiento a conjuntos descendientes
   * @param nuevoHijo
   */
  public void addProcedimientoHijo(TrTipoEvol nuevoHijo){
    // The child set is created lazily on the first add.
    if(procedimientosHijos == null) procedimientosHijos = new ConjuntoDatos();
    //comprueba no estar ya en el conjunto para no duplicar
    if(procedimientosHijos.contains(nuevoHijo)){
      //si ya lo contiene finaliza
      return;
    }
    // The child is added before linking its parent. The callback from setProcedimientoPadre into
    // addProcedimientoHijo then finds it present and stops.
    procedimientosHijos.add(nuevoHijo);
    nuevoHijo.setProcedimientoPadre(this);
    
  }//end addProcedimientoHijo
  
  /**
   * elimina un procedimiento hijo
   * @param nuevoHijo
   */
  public void eliminarProcedimientoHijo(TrTipoEvol nuevoHijo){
    if(procedimientosHijos == null) return;
    // Clearing the child's parent detaches it from whatever parent it currently holds.
    procedimientosHijos.remove(nuevoHijo);    
    nuevoHijo.setProcedimientoPadre(null);
  }
  
  /**
   * Elimina todos los procedimientos hijos
   */
  public void eliminarHijos(){
    if(procedimientosHijos == null) return;
    // Each child that points at this object has its procedimientoPadre cleared, then the set is
    // emptied.
    Object[] hijos = procedimientosHijos.obtenerDatos();
    for(int i = 0; i < hijos.length; i++){
      if(hijos[i] instanceof TrTipoEvol && ((TrTipoEvol) hijos[i]).getProcedimientoPadre() == this){
        ((TrTipoEvol) hijos[i]).setProcedimientoPadre(null);
      }
    }
    procedimientosHijos.removeAllElements();
  }
  
  /**
   * obtiene el conjunto de procedimientos hijos, aquellos que penden de este
   * @return
   */
  public ConjuntoDatos getProcedimientosHijos(){
    return this.procedimientosHijos;
  }//end getProcedimientosHijo
  
  /**
   * establece la familia a la que esta vinculado el procedimiento
   * @param familia
   */
  public void setFamilia(String familia){
    this.familia = familia;
  }
  /**
   * obtiene la familia a la que esta vinculado el procedimiento
   * @return
   */
  public String getFamilia(){
    return this.familia;
  }
  
  /**
   * establece la descripcion de la familia a la que esta vinculada el procedimiento
   * @param descripcionFamilia
   */
  public void setDescripcionFamilia(String descripcionFamilia){
    this.descripcionFamilia = descripcionFamilia;
  }
  
  /**
   * obtiene la descripcion de la familia a la que esta vinculado el procedimiento
   * @return
   */
  public String getDescripcionFamilia(){
    return this.descripcionFamilia;
  }
  
  /**
   * establece la subfamilia a la que esta vinculado el procedimiento
   * @param subfamilia
   */
  public void setSubfamilia(String subfamilia){
    this.subfamilia = subfamilia ;
  }
  /**
   * obtiene la subfamilia a la que esta vinculado el procedimiento
   * @return
   */
  public String getSubfamilia(){
    return this.subfamilia;
  }
  
  /**
   * establece la descripcion de la subfamilia a la que esta vinculada el procedimiento
   * @param descripcionSubfamilia
   */
  public void setDescripcionSubfamilia(String descripcionSubfamilia){
    this.descripcionSubfamilia = descripcionSubfamilia;
  }
  
  /**
   * obtiene la descripcion de la subfamilia a la que esta vinculado el procedimiento
   * @return
   */
  public String getDescripcionSubfamilia(){
    return this.descripcionSubfamilia;
  }
  
  /**
   * actualiza la familia y subfamilia en funcion del padre y establece sus descripciones
   */
  public boolean actualizarFamiliaSubfamilia(){
    //si no tiene padre no puede actualizarse
    if(procedimientoPadre == null){
      // Returns false without clearing the four fields, so earlier values stay.
      // actualizarFamiliaSubfamiliaPadre clears them first.
      return false;
    }
    //carga el datos de familia y subfamilia por defecto
    familia = null;
    descripcionFamilia = null;
    subfamilia = null;
    descripcionSubfamilia = null;
    //el padre es subfamilia
    if(procedimientoPadre.getCATEGORIA() == TrTipoCategoria.SUBFAMILIA){
      // Categories are compared by identity, so only the shared TrTipoCategoria constants match.
      subfamilia = procedimientoPadre.getABREVIATURA();
      descripcionSubfamilia = procedimientoPadre.getDESCRIPCION();
    }
    if(procedimientoPadre.getCATEGORIA() == TrTipoCategoria.FAMILIA){
      familia = procedimientoPadre.getABREVIATURA();
      descripcionFamilia = procedimientoPadre.getDESCRIPCION();
    }
    //se navega hacia arriba para obtener la familia
    TrTipoEvol procCandidatoFamilia = procedimientoPadre;
    // This walks to the root of the parent chain, which must not contain a cycle or the loop never
    // ends. Example: FAMILIA A above SUBFAMILIA B above this node gives subfamilia B and familia
    // A.
    TrTipoEvol procRecorrido = procedimientoPadre.getProcedimientoPadre();
    while(procRecorrido != null){
      procCandidatoFamilia = procRecorrido; //mueve los candidatos
      procRecorrido = procRecorrido.getProcedimientoPadre();
    }
    //una vez obtenido cual es el elemento superior
    if( procCandidatoFamilia.getCATEGORIA() == TrTipoCategoria.FAMILIA){
      familia = procCandidatoFamilia.getABREVIATURA();
      descripcionFamilia = procCandidatoFamilia.getDESCRIPCION();
    }
    return true;
  }
  /**
   * actualiza la familia y subfamilia en funcion del padre indicado y establece sus descripciones
   */
  public boolean actualizarFamiliaSubfamiliaPadre(TrTipoEvol padre){
    //carga el datos de familia y subfamilia por defecto
    familia = null;
    descripcionFamilia = null;
    subfamilia = null;
    descripcionSubfamilia = null;
    //si no tiene padre no puede actualizarse    
    if(padre == null){
      // The fields are cleared even when padre is null. padre need not be the current
      // procedimientoPadre, and this method does not change the hierarchy.
      return false;
    }
    if(padre.getCATEGORIA() == TrTipoCategoria.SUBFAMILIA){
      subfamilia = padre.getABREVIATURA();
      descripcionSubfamilia = padre.getDESCRIPCION();
    }
    if(padre.getCATEGORIA() == TrTipoCategoria.FAMILIA){
      familia = padre.getABREVIATURA();
      descripcionFamilia = padre.getDESCRIPCION();
    }
    //se navega hacia arriba para obtener la familia
    TrTipoEvol procCandidatoFamilia = padre;
    TrTipoEvol procRecorrido = padre.getProcedimientoPadre();
    // Same walk to the root as actualizarFamiliaSubfamilia. A cycle in the parent chain would
    // never end it.
    while(procRecorrido != null){
      procCandidatoFamilia = procRecorrido; //mueve los candidatos
      procRecorrido = procRecorrido.getProcedimientoPadre();
    }
    //una vez obtenido cual es el elemento superior
    if( procCandidatoFamilia.getCATEGORIA() == TrTipoCategoria.FAMILIA){
      familia = procCandidatoFamilia.getABREVIATURA();
      descripcionFamilia = procCandidatoFamilia.getDESCRIPCION();
    }
    return true;
  }
  /**
   * establece el motor que lo tramitara
   * @param nuevoMotor
   */
  public void setMotorTramita(String nuevoMotor){
    this.motorTramita = nuevoMotor;
  }
  
  /**
   * obtiene el motor que lo tramita
   * @return
   */
  public String getMotorTramita(){
    return this.motorTramita;
  }

  public void setIdOrganoCarga(BigDecimal id){
    idOrganoCarga = id;
  }
  
  public BigDecimal getIdOrganoCarga(){
    return idOrganoCarga ;
  }
  
  public void setIdOrganoCompetenteCarga(BigDecimal id){
    idOrganoCompetenteCarga = id;
  }
  
  public BigDecimal getIdOrganoCompetenteCarga(){
    return idOrganoCompetenteCarga;
  }
  
  public void setIdOrganoResuelveCarga(BigDecimal id){
    idOrganoResuelveCarga = id;
  }
  
  public BigDecimal getIdOrganoResuelveCarga(){
    return idOrganoResuelveCarga;
  }
  
  public void setIdOrganoTramitaCarga(BigDecimal id){
    idOrganoTramitaCarga = id;
  }
  
  public BigDecimal getIdOrganoTramitaCarga(){
    return idOrganoTramitaCarga;
  }
  
  /**
   * establece el campo comentarios
   * @param comentarios
   */
  public void setComentarios(String comentarios){
    this.comentarios = comentarios;
  }
  /**
   * obtiene el campo comentarios
   * @return
   */
  public String getComentarios(){
    return this.comentarios;
  }
  
}
