/*
 * Checks an update server for a newer package, downloads it with resume and MD5 checks, unpacks it
 * if it is a zip, and can open the Android installer. getSpeProgram drives the flow: it validates
 * its arguments, queries the server through httpRequest, splits the pipe-separated reply, then
 * calls downLoadFromUrl and upZipFile2, and reports the outcome as a JSON string with status,
 * message and filefullpath. The static preference handle and last MD5 are loaded by getSpeProgram
 * before downLoadFromUrl reads and writes them, so that order must be kept. Progress text goes to
 * an optional Handler as what=200 messages. getServerVersion separately reads a "version"
 * parameter from the server.
 */
package com.selrador.upgrade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeApk {
	/**
	 * Assigned only in getSpeProgram; downLoadFromUrl writes through it, so it is null if a
	 * download runs before getSpeProgram.
	 */
	private static SharedPreferences mSharedPreference;
	private static String USP_NAME = "supuse";
	/**
	 * MD5 of the last download that received data, read from preferences; downLoadFromUrl compares
	 * it with the new MD5 to decide whether to resume.
	 */
	private static String mLastMd5;
	private static String MD5_TAG = "MD5_TAG";
	
	/**
	 * Blocking network and file work runs on the calling thread. A JSONException, including one
	 * from parsing an empty reply, is thrown; any other exception becomes status false with its
	 * message.
	 */
	public static String getSpeProgram(Context context,String uri,String clientCode,String packageName,String version,String fileExtent,boolean isZiped,boolean autoInstall,Handler handler) throws JSONException {
		//调接口看是否有最新版本
		//isZiped  如果不进行压缩，返回是源文件  
		boolean status=false;
		String msg="";
		String fileFullPath="";
		// For example, with an empty packageName, clientCode "C01" and version "2.0", the names
		// are "C01_2.0.apk" and "C01_2.0.zip".
		String namePrefix=(packageName==null||packageName.equalsIgnoreCase(""))?clientCode:packageName;
		String apkfileName=String.format("%s_%s.apk",namePrefix,version);
		String zipfileName=String.format("%s_%s.zip",namePrefix,version);
		try{
			final String downFilePath=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"supdata"+File.separator;
			final File fileDir=new File(downFilePath);
			if(!fileDir.exists()){
				fileDir.mkdirs();
			}
			else{
				//删除不是本次升级的旧版本文件
				File[] dirFiles=fileDir.listFiles();
				for(int i=0;dirFiles!=null&&i<dirFiles.length;i++){
					// Comparison is plain string order on the lowercased name. "app_1.9.apk" is
					// deleted when the target is "app_2.0.apk", but so is "app_10.apk" against
					// "app_9.apk", and so is any file with an earlier prefix such as "abc_3.apk".
					String fileName=dirFiles[i].getName().toLowerCase();
					if(fileName.endsWith(".apk")){
						if(fileName.compareTo(apkfileName)<0){
							dirFiles[i].delete();
						}
					}
					else if(fileName.endsWith(".zip")){
						if(fileName.compareTo(zipfileName)<0){
							dirFiles[i].delete();							
						}
					}
				}
			}
			//获取上次下载的校验码
			mSharedPreference=context.getSharedPreferences(USP_NAME, Context.MODE_PRIVATE);
			mLastMd5=mSharedPreference.getString(MD5_TAG, "");
			boolean preMsgFlag=true;
			// Each failing check overwrites msg, so when several arguments are missing, only the
			// last failure (the version) is reported.
			if(uri==null||uri.equalsIgnoreCase("")){
				msg="URI不能为空！";
				preMsgFlag=false;
			}
			if(clientCode==null||clientCode.equalsIgnoreCase("")){
				msg="客户代码不能为空！";
				preMsgFlag=false;
			}
			if(packageName==null||packageName.equalsIgnoreCase("")){
				packageName=clientCode;
			}
			if(version==null||version.equalsIgnoreCase("")){
				msg="版本号不能为空！";
				preMsgFlag=false;
			}
			// The default ".apk" is sent as fileExt and also controls progress reporting in
			// upZipFile2.
			if(fileExtent==null||fileExtent.equalsIgnoreCase("")){
				fileExtent=".apk";
			}
			if(!preMsgFlag){
				JSONObject resp=new JSONObject();
				resp.put("status", preMsgFlag);
				resp.put("message", msg);
				resp.put("filefullpath", "");
				return resp.toString();
			}
			
			final String downFileUrl=uri+"/api/File/GetDownFileInfor?packageName="+packageName
					+"&clientCode="+clientCode+"&version="+version
					+"&fileExt="+fileExtent+"&isziped="+String.valueOf(isZiped);
			
			Log.i("downUrl", downFileUrl);
			//http请求
			String pdUrl=httpRequest(downFileUrl, 60*1000);
			JSONObject jsonObj=new JSONObject(pdUrl);
			status=false;
			msg="";
			if(jsonObj.getString("status").equalsIgnoreCase("true")){
				String dwFilesStr=jsonObj.getString("cnt");
				// Fields used: [0] "OK" flag, [1] download size in bytes (or a message on
				// failure), [3] path relative to uri, [4] MD5, [5] unzipped size. With fewer than
				// six fields the result is a failure, using [1] as the message if it exists.
				String[] dwFiles=dwFilesStr.split("\\|");
				if(dwFiles.length<6){
					status=false;
					if(dwFiles.length>=2){
						msg=dwFiles[1];
					}					
				}
				else{
					status=dwFiles[0].equalsIgnoreCase("OK");
					if(status){
						if(!uri.endsWith("/")){
							uri=uri+"/";
						}
						String dwUrl=uri+dwFiles[3];
						final long dwSize=Long.parseLong(dwFiles[1]);
						final long unZipedSize=Long.parseLong(dwFiles[5]);
						String dwfileName=dwUrl.substring(dwUrl.lastIndexOf('/')+1);
						
						postMsg(handler, 200, "正在下载文件...");
						List<String> uzipFiles=new ArrayList<String>();
						String dwMd5=dwFiles[4];
						//下载到手机
						int s=UpgradeApk.downLoadFromUrl(dwUrl, dwfileName, downFilePath, dwMd5,dwSize, handler);
						//校验码不一致的文件不安装，删除后下次重新下载
						File dwFile=new File(downFilePath+dwfileName);
						// downLoadFromUrl either returns 1 or throws, so s can only become 0 here.
						// A file whose MD5 does not match is deleted so that the next run
						// downloads it again from the start.
						if(s==1&&!dwMd5.equalsIgnoreCase(FileUtils.getFileMD5ToString(dwFile))){
							dwFile.delete();
							s=0;
						}
						if(s==1){
							postMsg(handler, 200, "下载完成，请稍候...");
							fileFullPath=downFilePath+dwfileName;
							//检查文件是否存在
							File apkfileFullName=new File(fileFullPath);						
							if(apkfileFullName.exists()){
								status=true;
								msg="升级文件下载成功";
								// fileFullPath becomes the first extracted file in zip entry
								// order. If no file is extracted, it stays the zip's own path and
								// status stays true.
								if(dwfileName.toLowerCase().endsWith(".zip")){
							   		postMsg(handler, 200, "正在解压文件，请稍候...");
								    uzipFiles=upZipFile2(apkfileFullName, downFilePath+File.separator,unZipedSize,fileExtent, isZiped,handler);
									if(uzipFiles!=null){
										if(uzipFiles.size()>0){
											fileFullPath=uzipFiles.get(0);
										}									
									}
									if(fileFullPath==null||fileFullPath.equalsIgnoreCase("")){
										status=false;
										msg="解压文件时有错误发生！";
									}
								}
								else{
									uzipFiles.add(fileFullPath);
								}
							}else{
								status=false;
								msg="下载异常，无法找到源文件！";
							}
							//安装
							if(fileFullPath.toLowerCase().endsWith(".apk")&&autoInstall){
								Intent intent=new Intent(android.content.Intent.ACTION_VIEW);
								//Android 7及以上不允许在Intent中传file://，通过应用的FileProvider提供
								Uri apkUri=Build.VERSION.SDK_INT>=Build.VERSION_CODES.N?FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", new File(fileFullPath)):Uri.parse("file://" + fileFullPath);
								intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
								// NEW_TASK is needed because context may not be an Activity; the
								// read grant lets the installer open the content Uri.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_GRANT_READ_URI_PERMISSION);
								context.startActivity(intent);
								// When context is not an Activity, the cast throws and the
								// exception is only logged.
								try{
									((Activity)context).finish();
								}
								catch(Exception ex){
									Log.i("finish", ex.toString());
								}
							}
						}
						else{
							status=false;
							msg="升级文件下载失败";
						}
					}
					else
					{
						msg=dwFiles[1];
					}
				}
			}
			else{
				msg=jsonObj.getString("message");
			}
		}
		catch(JSONException ex){
			throw ex;
		}
		catch(Exception ex){
			ex.printStackTrace();
			// getMessage may be null, and putting a null value into a JSONObject drops the
			// "message" key.
			msg=ex.getMessage();
			status=false;
		}
		JSONObject ret=new JSONObject();
		ret.put("status", status);
		ret.put("message", msg);
		ret.put("filefullpath",fileFullPath);
		return ret.toString();
	}
	
	/**
	 * Nothing is sent when handler is null or msg is empty; each message uses the given what code
	 * with msg as obj.
	 */
	private static  void postMsg(Handler handler,int what,String msg){
		if(handler!=null){
			Message messge=handler.obtainMessage(what);
			if(!(msg==null||msg.equalsIgnoreCase(""))){
				messge.obj=msg;
				handler.sendMessage(messge);
			}
		}
	}
	
	//http下载文件
	private static int downLoadFromUrl(String url,String filename,String dir,String md5,long dwSize,Handler handler) throws IOException{
		HttpURLConnection conn;
		URL httpurl=new URL(url);
		conn=(HttpURLConnection)httpurl.openConnection();
		conn.setConnectTimeout(80000);
		conn.setReadTimeout(80000);
		conn.setDoInput(true);
		conn.setRequestMethod("GET");
		conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
		
		boolean isAppend=false;
		long existsSize=0;
		
		File fileDir=new File(dir);
		if(!fileDir.exists()){
			fileDir.mkdir();
		}
		File f=new File(fileDir+File.separator+filename);
		
	    if(f.exists()){
	    	existsSize=f.length();
	    }
	    //md5码和上次一样
	    if(md5.equalsIgnoreCase(mLastMd5)){
	    	if(existsSize>0){
	    		conn.setRequestProperty("Range", "bytes="+existsSize+"-");//提供内容范围信息，实际在这里做断点续传
	    		isAppend=true;
	    	}	    	
	    }
	    else{
	    	isAppend=false;
	    	existsSize=0;
	    }
		// If the partial file already has the full size, for example 1048576 of 1048576 bytes, it
		// returns without reading anything, and the caller's MD5 check decides whether the file is
		// kept.
		if(isAppend&&existsSize==dwSize){
			return 1;
		}		
		
		// getResponseCode opens the connection. A 200 reply means the Range header was ignored and
		// the whole body is coming, so appending would duplicate data and the download restarts. A
		// 206 reply keeps append mode.
		if(isAppend&&conn.getResponseCode()==HttpURLConnection.HTTP_OK){
			isAppend=false;
			existsSize=0;
		}
		
		OutputStream os;
		if(isAppend){
			os= new FileOutputStream(f,true);//向文件追加数据
		}else{
	 	    os = new FileOutputStream(f, false);//强制覆盖原文件
		}
		
		InputStream ins=null;
		try{
		byte[] b = new byte[8*1024];
    	int length;
    	// Starts at the bytes already on disk, so progress reflects the whole file.
    	long dwCount=0+existsSize;
    	
    	int msgI=0;
    	boolean setMd5=false;
    	ins=conn.getInputStream();	
    	while((length=ins.read(b))!=-1){
    		os.write(b,0,length);
    		dwCount+=length;
    		//发送消息，显示进度
    		msgI++;
    		// Reports about every 20 reads, which is at most 160K apart with the 8K buffer.
    		if(msgI%20==0){
    			msgI=0;
    			postMsg(handler, 200, String.format("正在下载升级文件，已下载%dK/%dK",dwCount/1024,dwSize/1024));
    		}
    		//保存Md5
    		if(!setMd5){
    			if(length>0){
	    			mSharedPreference.edit().putString(MD5_TAG, md5).commit();
		    		setMd5=true;
    			}
    		}
    	}
    	postMsg(handler, 200, String.format("正在下载升级文件，正在完成下载..."));
		}
		finally{
    	// The nested finally still closes the input if closing the output throws.
    	try{
    		os.close();
    	}
    	finally{
    		if(ins!=null){
    			ins.close();
    		}
    	}
		}
		return 1;
	}
	/**
	 * 解压文件
	 * @param zipPathFile 要解压 zip 存放 路径
	 * @param descDir 要解压后,存放的文件夹后,存放路径
	 * @throws Exception
	 */
	private static List<String> upZipFile2(File zipPathFile,String descDir,long dwSize,String fileExt,boolean needcompress,Handler handler) throws Exception{
		List<String> ret=new ArrayList<String>();
		try{

			File f1=new File(descDir);
			if(!f1.exists()){
				f1.mkdirs();
			}
			// The trailing separator makes the prefix test below reject sibling folders such as
			// "supdata2".
			String destDirPath=f1.getCanonicalPath()+File.separator;

			ZipFile zip = new ZipFile(zipPathFile); // 实例化 ZipFile
			@SuppressWarnings("rawtypes")
			Enumeration zipList = zip.entries(); // 实例化 Enumeration ,用于枚举 zip文件的目录
			ZipEntry entry = null; // 建立 zip实体
			File descFile = null ; // 定义要解压的文件目录
			OutputStream out = null ; // 定义输出流
			InputStream input = null ; // 定义输入流 , 用于读取每个zip实体内容
			byte [] buffer = new byte [8 * 1024] ; // 设置读取数据缓存大小
			
			try{
			// 循环读取所有zip文件目录信息
			while (zipList.hasMoreElements()) {
				
				entry = (ZipEntry) zipList.nextElement(); // 获取每个zip实体
				
				String x=descDir+entry.getName();
				descFile= new File(x);
				// An entry such as "../x.apk" resolves outside the destination, so extraction
				// stops with an IOException.
				if(!descFile.getCanonicalPath().startsWith(destDirPath)){
					zip.close();
					throw new IOException("解压文件路径无效："+entry.getName());
				}
				
				if(entry.isDirectory()){
					descFile.mkdirs();
					continue;
				}
				
				// 判断descFile对象文件是否存在，如果不存在， 则创建
				if(!descFile.exists())	{ 
					File pathBufferFile = descFile.getParentFile();
					if(!pathBufferFile.exists()){
						pathBufferFile.mkdirs();
					}
					descFile.createNewFile();// 创建文件
				}
				
				// Opening without append truncates any existing file of the same name.
				out = new FileOutputStream(descFile);// 构建新的文件输出流
				input = new BufferedInputStream(zip.getInputStream(entry));// 获去 zip实体 输入流
				int size = 0;// 记录读取流时, 每一次文件的大小
				// 每个实体单独统计进度
				int msgI=0;
				long dwCount=0;
				
				postMsg(handler, 200, String.format("正在解压压缩文件，请稍候..."));
				while ((size = input.read(buffer, 0, buffer.length)) > 0) {
					msgI+=1;
					out.write(buffer, 0, size);
					dwCount+=size;
					//发送消息，显示进度
					if(needcompress){
						String zipFileExt=fileExt.toLowerCase();
						if(!(zipFileExt.endsWith("zip"))){
							//需要压缩
							if(msgI==20){
								msgI=0;
								postMsg(handler, 200, String.format("正在解压,已完成%3.2f%%,请稍候...",(dwCount*1.0)/(dwSize*1.0)*100));
							}
						}
					}
				}
				if(needcompress&&!(fileExt.toLowerCase().endsWith("zip"))){
					postMsg(handler, 200, String.format("正在解压,已完成%3.2f%%,请稍候...",(dwCount*1.0)/(dwSize*1.0)*100));
				}
				else{
					postMsg(handler, 200, String.format("解压完成."));
				}
				// Closing here leaves only the last entry's streams for the finally block to
				// close.
				input.close();
				out.close();
				ret.add(descFile.getAbsolutePath()); 
			}
			
			}
			finally{
				if(input!=null){
					input.close();
				}
				if(out!=null){
					out.close();
				}
				zip.close();
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}
		return ret;
	}

	/**
	 * Builds an indeterminate dialog without showing it. Each button is added only when its
	 * listener is non-null.
	 */
	private static ProgressDialog progressDlg( Context context ,String title, String message,String btn1Msg,String btn2Msg,boolean cancelable,boolean cancelOutside,DialogInterface.OnClickListener detectBtn,DialogInterface.OnClickListener cancelBtn) { 
		ProgressDialog progressDialog = new ProgressDialog(context);	
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		
		if(detectBtn!=null){
			progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, btn1Msg,detectBtn);	
		}		
		if(cancelBtn!=null){
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, btn2Msg,cancelBtn);
		}
		progressDialog.setIndeterminate(true);
		
		progressDialog.setCanceledOnTouchOutside(cancelOutside);
		progressDialog.setCancelable(cancelable);
		return progressDialog;
	}
	
	/**
	 * Blocking GET that uses timeout in milliseconds for both connect and read. It returns the
	 * UTF-8 body only for status 200 and "" otherwise, and it shuts down the client's connections
	 * in every case.
	 */
	public static String httpRequest(String requestURL,int timeout) throws Exception {
		String strResult = "";
		try {
		   /* 创建HttpClient对象*/
		   HttpClient httpClient = new DefaultHttpClient();
		   try{

		   /* 创建GET请求*/
		   HttpGet request = new HttpGet(requestURL);
		   
		   //设置超时时间
		   httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
		   httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
		   
		   /* 发送请求并等待响应 */
		   HttpResponse httpResponse = httpClient.execute(request);
		   if(httpResponse.getStatusLine().getStatusCode() == 200){
			   /* 读返回数据*/
			   strResult = EntityUtils.toString(httpResponse.getEntity(),"utf-8");
		   }
		   }
		   finally{
			   httpClient.getConnectionManager().shutdown();
		   }
		} catch (UnsupportedEncodingException er) {
		   er.printStackTrace();
		   throw er;
		} catch (ClientProtocolException er1) {
		   er1.printStackTrace();
		   throw er1;
		} catch (IOException er2) {
		   er2.printStackTrace();
		   throw er2;
		}
		   return strResult;
	}
	 
	 /**
	  * Returns JSON with status, message and version. Any exception, including a parse error, is
	  * turned into status false here, unlike getSpeProgram. Here the status field must be exactly
	  * "true", with case mattering.
	  */
	 public static String getServerVersion(String url,String clientCode,String packageName,Handler handler) throws JSONException{
			String msg="";
			boolean status=false;
			String versionStr="";
			try{
				final String downFileUrl=url+"/api/Params/GetParams?packageName="+packageName+"&clientCode="+clientCode;
				Log.e("getServerVersion", downFileUrl);
				//http请求
				String pdUrl=httpRequest(downFileUrl, 60*1000);
				Log.e("getServerVersion", pdUrl);
				JSONObject jsonObj=new JSONObject(pdUrl);
				status=jsonObj.getString("status").equals("true");
				msg="";
				if(status){
					//----------实体数据-------------
					JSONArray itemArray=jsonObj.getJSONArray("list");	
					boolean findversionFlag=false;
					// versionStr is reset for every item, so after the loop it holds the matched
					// item's paramVal, or "" when that item has none.
					for (int i=0;i<itemArray.length();i++){
						JSONObject item=itemArray.getJSONObject(i);
						String paramItem="";
						if(item.has("paramItem")){
							paramItem=item.getString("paramItem");
						}						
						if(item.has("paramVal")){
							versionStr=item.getString("paramVal");
						}else{
							versionStr="";
						}
						if(paramItem.equalsIgnoreCase("version")){
							findversionFlag=true;
							break;
						}
					}
					if(findversionFlag){
						msg="获取版本号成功。";
						status = true;
					}
					else{
						// When no "version" item is found, the result is status false with an
						// empty message.
						msg="";
						status=false;
						versionStr="";
					}
				}
				else{
					msg=jsonObj.getString("message");
				}				
			}
			catch(Exception ex){
				msg=ex.getMessage();
				status=false;
				versionStr="";
			}
			JSONObject ret=new JSONObject();
			ret.put("status", status);
			ret.put("message", msg);
			ret.put("version",versionStr);
			return ret.toString();
	 }
	 
}
